/*
 * Adds two calls to the detail parameters that the screen must answer: refresh file state and
 * reload the model.
 */
package br.com.velrerix.presentation.download.pages.download_detail

/** The detail screen as its view model's parameters and its file manager's callback. */
interface DownloadDetailCallbacks : DownloadDetailParams {
    fun refreshFileManagement()
    fun reloadModel()
}
