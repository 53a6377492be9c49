package br.com.velrerix.presentation.download.fragments.download_list

class DownloadListParams
