/*
 * Lists one folder's downloads together with its named, numbered subfolders.
 */
package br.com.velrerix.domain.model.download

import java.io.Serializable

data class DownloadFolderContent(val items: List<Download>, val folders: List<DownloadFolder>)

data class DownloadFolder(val id: Int, val name: String) : Serializable
