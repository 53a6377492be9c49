package br.com.velrerix.presentation.live.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.live.LiveChannelUI
import livemapper.LiveResourceProvider

class LiveDetailViewModel(
    liveChannel: LiveChannelUI?,
    application: Application,
    resourcesProvider: LiveResourceProvider,
    channel: Any,
    shareFragment: Any,
) : ViewModel()
