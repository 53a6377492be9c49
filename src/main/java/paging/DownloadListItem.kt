/*
 * A download category row: id, title, item count and folder id.
 */
package paging

import java.io.Serializable

data class DownloadListItem(val id: Long, val title: String, val itemCount: Long, val folderId: Long) : Serializable
