package share

import android.content.Context
import android.content.Intent
import br.com.velrerix.domain.model.share.ShareContent

/** Offers the apps that can send [content] as text. */
class ShareHelper(private val context: Context, private val content: ShareContent) {
    fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, content.title)
            .putExtra(Intent.EXTRA_TEXT, text.ifBlank { content.text.orEmpty() })
        context.startActivity(Intent.createChooser(send, content.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
