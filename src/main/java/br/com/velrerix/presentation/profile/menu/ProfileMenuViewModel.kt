package br.com.velrerix.presentation.profile.menu

import android.app.Application
import androidx.lifecycle.ViewModel

class ProfileMenuViewModel(
    application: Application,
    getMenuProfileUseCase: Any,
    userGateway: Any,
    profileGateway: Any,
) : ViewModel()
