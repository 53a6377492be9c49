/*
 * Declares an empty presenter class for the folder list, with no members.
 */
package br.com.velrerix.presentation.download.fragments.folder_list

class DownloadFolderPresenter
