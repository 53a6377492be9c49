/*
 * Shows a dialog with the download's title and a fixed message saying the download limit is used
 * up. Its only button closes it. Any dismissal then asks the detail callbacks to reload their
 * model.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailCallbacks

/** Tells that the person's downloads of a limited item are used up. */
class DownloadLimitFragment : DialogFragment() {
    /**
     * Both fields are set by newInstance rather than saved in arguments, so a dialog recreated by
     * the system has neither: no title and no reload.
     */
    private var download: Download? = null
    private var callbacks: DownloadDetailCallbacks? = null

    fun bindDownload(download: Download) {
        this.download = download
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(download?.title)
            .setMessage(R.string.download_limit_message)
            .setPositiveButton(R.string.label_ok, null)
            .create()

    /**
     * Runs for every kind of dismissal, whether the button, back or an outside tap.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callbacks?.reloadModel()
    }

    companion object {
        fun newInstance(download: Download, callbacks: DownloadDetailCallbacks) =
            DownloadLimitFragment().apply {
                this.callbacks = callbacks
                bindDownload(download)
            }
    }
}
