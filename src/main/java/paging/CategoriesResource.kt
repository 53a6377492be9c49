package paging

import br.com.velrerix.domain.model.download.Download
import java.io.Serializable

/** A category heading with the downloads listed under it. */
data class CategoriesResource(val category: DownloadListItem, val downloads: List<Download>) : Serializable
