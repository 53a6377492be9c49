package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.ViewModel
import download.DownloadMapper

class DownloadListViewModel(
    params: DownloadListParams,
    sessionGateway: Any,
    downloadDetailGateway: Any,
    limitGateway: Any,
    downloadResultMapper: DownloadMapper,
    reminderGateway: Any,
) : ViewModel()
