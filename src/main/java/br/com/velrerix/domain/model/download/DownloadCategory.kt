/*
 * A download category: a numeric id with an optional title.
 */
package br.com.velrerix.domain.model.download

data class DownloadCategory(val id: Long, val title: String?)
