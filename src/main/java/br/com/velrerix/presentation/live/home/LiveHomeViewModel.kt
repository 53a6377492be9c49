package br.com.velrerix.presentation.live.home

import android.app.Application
import androidx.lifecycle.ViewModel
import livemapper.LiveChannelMapper
import livemapper.LiveResourceProvider
import mapper.ResultMapper

class LiveHomeViewModel(
    searchMember: Any,
    updateMember: Any,
    channelResult: ResultMapper<LiveChannelMapper>,
    resource: ResultMapper<LiveResourceProvider>,
    application: Application,
) : ViewModel()
