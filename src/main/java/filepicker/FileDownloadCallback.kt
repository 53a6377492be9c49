/*
 * The callbacks a file task reports through: started, progress, finished, then a result with a
 * path or an error.
 */
package filepicker

interface FileDownloadCallback {
    fun onFileDownloadStarted()
    fun onDownloadProgress(progress: Int)
    fun onDownloadFinished()
    fun onFileDownloadResult(filePath: String?, isFromCache: Boolean, isRetry: Boolean, isSuccess: Boolean, errorMessage: String?)
}
