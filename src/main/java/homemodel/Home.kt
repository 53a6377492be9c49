/*
 * The home screen's data: membership, banner and welcome texts, item lists, feed sections, radios,
 * an optional donation item and news.
 */
package homemodel

import homedata.RadioEntity
import news.NewsUi

data class Home(
    val membership: Membership,
    val banner: String?,
    val welcome: String?,
    val items: List<HomeItem>,
    val feedSections: List<FeedSection>,
    val radioEntities: List<RadioEntity>,
    val donation: HomeItem?,
    val news: List<NewsUi>,
)

data class Membership(val isMember: Boolean)

data class HomeItem(val title: String?, val image: String?, val link: String?)

data class FeedSection(val title: String?, val items: List<HomeItem>)
