/*
 * Holds an event's three contact values. Each action hands its navigation option and value to
 * onAction, or does nothing while onAction is null.
 */
package br.com.velrerix.presentation.event.model

import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions

/** An event's contact; its taps are handed to [onAction], which the detail screen sets. */
class EventContact(
    val cellphone: String? = null,
    val whatsapp: String? = null,
    val email: String? = null,
) {
    /**
     * Transient, so serialization skips the lambda. EventDetailViewModel sets it after loading.
     */
    @Transient var onAction: ((EventDetailNavigationOptions, String?) -> Unit)? = null

    fun call() = onAction?.invoke(EventDetailNavigationOptions.PHONE_CALL, cellphone)

    fun openWhatsApp() = onAction?.invoke(EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT, whatsapp)

    fun sendEmail() = onAction?.invoke(EventDetailNavigationOptions.SEND_EMAIL, email)
}
