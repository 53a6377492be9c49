/*
 * Declares a plain class whose constructor takes a value it does not keep.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

class DownloadLimitViewModel(
    downloadGateway: Any,
)
