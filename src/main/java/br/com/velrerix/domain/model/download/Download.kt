/*
 * Describes downloadable content and its parts. Every type here is Serializable, so a whole
 * Download, with its files, colour, groups and nested moreDownloads, can be put into a Bundle as
 * one value.
 */
package br.com.velrerix.domain.model.download

import br.com.velrerix.domain.model.smallgroup.SmallGroupDomainModel
import java.io.Serializable

/** A downloadable item; [fileName] is its file as listed, [file] the one a download request hands out. */
data class Download(
    val id: Int,
    val title: String,
    val description: String? = null,
    val image: String? = null,
    val downloadType: DownloadType = DownloadType.FILE,
    val isSubscriptionLimited: Boolean = false,
    val fileName: DownloadFile? = null,
    val file: DownloadFile? = null,
    val mainColor: MainColor? = null,
    val smallGroups: List<SmallGroupDomainModel>? = null,
    val moreDownloads: List<Download>? = null,
) : Serializable

/**
 * A file entry is AVAILABLE_TO_DOWNLOAD unless another status is given.
 */
data class DownloadFile(
    val name: String?,
    val uri: String?,
    val downloadStatus: DownloadStatus = DownloadStatus.AVAILABLE_TO_DOWNLOAD,
) : Serializable

data class MainColor(val color: Int?) : Serializable

enum class DownloadStatus { AVAILABLE_TO_DOWNLOAD, ALREADY_DOWNLOADED }

enum class DownloadType { FILE, LINK }
