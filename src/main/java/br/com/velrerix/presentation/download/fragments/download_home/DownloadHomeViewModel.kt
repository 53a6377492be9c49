package br.com.velrerix.presentation.download.fragments.download_home

import androidx.lifecycle.ViewModel
import download.DownloadMapper

class DownloadHomeViewModel(
    downloadMapper: DownloadMapper,
) : ViewModel()
