/*
 * Declares an empty interface for the detail screen's parameters, which DownloadDetailCallbacks
 * extends.
 */
package br.com.velrerix.presentation.download.pages.download_detail

interface DownloadDetailParams
