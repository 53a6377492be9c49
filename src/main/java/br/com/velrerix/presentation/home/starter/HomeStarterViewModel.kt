package br.com.velrerix.presentation.home.starter

import android.app.Application
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateManager

class HomeStarterViewModel(
    home: Any,
    shareFragment: Any,
    menuHome: Any,
    menuDrawer: Any,
    updateUserUseCase: Any,
    appUpdateManager: AppUpdateManager,
    notificationUseCase: Any,
    appNewsUseCase: Any,
    panelNewsUseCase: Any,
    userPayment: Any,
    scheduler: Any,
    application: Application,
) : ViewModel()
