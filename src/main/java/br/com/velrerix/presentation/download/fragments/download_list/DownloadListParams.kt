/*
 * Serializable so it can travel in the fragment's arguments bundle and reach the list view model
 * through Koin parameters. type and from are enums whose values are listed below it.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import java.io.Serializable

/**
 * What a download list shows: with GET it loads the folder [folderId]; with RECEIVE it shows the
 * items it is given. [categoryFilter] says whether a category filter drives it.
 */
data class DownloadListParams(
    val type: DownloadListType,
    val from: DownloadListFrom,
    val categoryFilter: Boolean = false,
    val folderId: Int? = null,
) : Serializable

enum class DownloadListType { HOME_OR_FOLDER_RELATED_LIST, RELATED_LIST }

enum class DownloadListFrom { GET, RECEIVE }
