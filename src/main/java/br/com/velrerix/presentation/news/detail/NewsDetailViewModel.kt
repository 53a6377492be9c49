package br.com.velrerix.presentation.news.detail

import androidx.lifecycle.ViewModel

class NewsDetailViewModel(
    gateway: Any,
    shareFragment: Any,
) : ViewModel()
