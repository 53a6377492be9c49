package br.com.velrerix.presentation.news.list

import android.app.Application

class NewsViewModel(
    application: Application,
    repository: Any,
    gateway: Any,
)
