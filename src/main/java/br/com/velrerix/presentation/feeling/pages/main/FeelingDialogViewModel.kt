/*
 * Takes an Application, a share fragment of any type and a FeelingTypeMapper, storing none of
 * them.
 */
package br.com.velrerix.presentation.feeling.pages.main

import android.app.Application
import feelingmapper.FeelingTypeMapper

class FeelingDialogViewModel(
    application: Application,
    shareFragment: Any,
    mapper: FeelingTypeMapper,
)
