/*
 * Starts a plain-text send intent, pinned to one app when a package is given, otherwise through
 * the system chooser.
 */
package sharing

import android.content.Context
import android.content.Intent
import br.com.velrerix.domain.model.share.ShareContent

/** Sends the content's text, with [share]'s text as subject, to the first of [packageNames] or to a chooser. */
class ShareHelper(private val context: Context, private val content: ShareContent, private val packageNames: List<String>?) {
    fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, text)
            .putExtra(Intent.EXTRA_TEXT, content.text)
        // A null or empty list gives null here, which picks the chooser, titled with the same
        // subject text.
        val app = packageNames?.firstOrNull()
        context.startActivity(if (app != null) send.setPackage(app) else Intent.createChooser(send, text))
    }
}
