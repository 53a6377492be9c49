/*
 * Declares PreachDetailViewModel, a plain class taking five constructor parameters, the first an
 * id.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import android.app.Application

class PreachDetailViewModel(
    id: Int,
    getPreachUseCase: Any,
    playPreachUseCase: Any,
    shareFragment: Any,
    application: Application,
)
