package br.com.velrerix.presentation.news.detail

import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel
import com.google.gson.annotations.SerializedName

/** A news page as the backend gives it. */
data class NewsDetailState(
    val id: Int,
    val title: String?,
    val url: String,
    val contentId: String?,
    val smallGroups: List<SmallGroupDomainModel>?,
    @SerializedName("imageUrl") private val image: String?,
) {
    /** "null" when the news has no image. */
    val imageUrl: String get() = image.toString()
}
