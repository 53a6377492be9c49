/*
 * Names the shareable sections, each with the lowercase string value it goes by.
 */
package br.com.velrerix.domain.model.share

enum class ShareSection(val value: String) {
    DONATION("donation"),
    NEWS("news"),
    DOWNLOAD("download"),
}
