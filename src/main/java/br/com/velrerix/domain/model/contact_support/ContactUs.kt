/*
 * Immutable contact-support form data; Serializable lets it go into Bundles or Intent extras.
 */
package br.com.velrerix.domain.model.contact_support

import java.io.Serializable

data class ContactUs(
    val name: String,
    val email: String,
    val phone: String,
    val subject: String,
    val message: String
): Serializable
