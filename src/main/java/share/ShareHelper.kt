/*
 * Builds a plain-text send intent from the content and opens the system chooser.
 */
package share

import android.content.Context
import android.content.Intent
import br.com.velrerix.domain.model.share.ShareContent

/** Offers a text and the content's link to the apps that share text. */
class ShareHelper(private val context: Context, private val content: ShareContent) {
    fun share(text: String) {
        // A blank text is dropped, and content.url is used only when content.text is null; when
        // both parts are present they go on two lines.
        val message = listOfNotNull(text.takeIf { it.isNotBlank() }, content.text ?: content.url).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, content.title)
            .putExtra(Intent.EXTRA_TEXT, message)
        // NEW_TASK lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
