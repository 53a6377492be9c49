/*
 * Hands links, phone numbers and email addresses to other apps through implicit intents. Every
 * start goes through launch, which ignores the case where no app can take the intent.
 */
package br.com.velrerix.presentation.utils.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser; without a scheme it is taken as https. */
fun openExternalLink(context: Context, url: String, title: String) {
    val link = if (url.contains("://")) url else "https://$url"
    launch(context, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}

private fun launch(context: Context, intent: Intent) = try {
    context.startActivity(intent)
} catch (_: ActivityNotFoundException) {
}

class LinkOpener(private val context: Context) {
    fun open(link: String?) = link?.takeIf { it.isNotBlank() }?.let { openExternalLink(context, it, "") }
}

/** A WhatsApp chat with the number (digits only, country code first). */
class WhatsAppLauncher(private val context: Context) {
    /**
     * Keeps digits only, e.g. "+1 (234) 5" becomes "12345"; a number with no digits opens nothing.
     */
    fun openChat(phone: String?) = phone?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() }?.let {
        launch(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$it")))
    }
}

class EmailSender(private val context: Context) {
    /**
     * Null or blank does nothing; the address goes into the mailto URI as given.
     */
    fun send(email: String?) = email?.takeIf { it.isNotBlank() }?.let {
        launch(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$it")))
    }
}

/** The dialer with the number filled in; the person still places the call. */
class PhoneDialer(private val context: Context) {
    /**
     * ACTION_DIAL needs no call permission.
     */
    fun call(phone: String?) = phone?.takeIf { it.isNotBlank() }?.let {
        launch(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
    }
}
