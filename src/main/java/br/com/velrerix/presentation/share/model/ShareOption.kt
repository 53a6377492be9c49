/*
 * Maps each share target to the Android package name that addresses its app.
 */
package br.com.velrerix.presentation.share.model

/** A share target: the app that receives the text. */
enum class ShareOption(val sharePackage: String) {
    FACEBOOK("com.facebook.katana"),
    TELEGRAM("org.telegram.messenger"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp"),
}
