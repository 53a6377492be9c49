/*
 * A news item as shown: id and title, plus an optional description, image and date.
 */
package news

data class NewsUi(
    val id: Int,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val date: String?,
)
