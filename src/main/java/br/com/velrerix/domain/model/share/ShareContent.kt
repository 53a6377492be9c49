/*
 * Something to share: its id and section name, with an optional title, text and url.
 */
package br.com.velrerix.domain.model.share

data class ShareContent(
    val id: Int,
    val title: String?,
    val section: String,
    val text: String?,
    val url: String?,
)
