/*
 * Lets a screen hand off what happens when a download is tapped.
 */
package handler

import br.com.velrerix.domain.model.download.Download

interface DownloadActionHandler {
    /** True when a download was started or asked for. */
    fun handleDownloadClick(download: Download): Boolean
}
