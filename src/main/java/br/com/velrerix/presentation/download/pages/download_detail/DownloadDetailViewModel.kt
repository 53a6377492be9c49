package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.ViewModel

class DownloadDetailViewModel(
    id: Int,
    params: DownloadDetailParams,
    downloadDetailGateway: Any,
    sessionGateway: Any,
    shareFragment: Any,
) : ViewModel()
