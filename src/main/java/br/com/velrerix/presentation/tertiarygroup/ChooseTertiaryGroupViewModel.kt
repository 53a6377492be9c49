/*
 * Declares ChooseTertiaryGroupViewModel, a plain class taking a collaborator, a result mapper and
 * the application.
 */
package br.com.velrerix.presentation.tertiarygroup

import android.app.Application
import mapper.ResultMapper
import tertiarygroupmapper.TertiaryGroupMapper

class ChooseTertiaryGroupViewModel(
    shareFragment: Any,
    resultMapper: ResultMapper<TertiaryGroupMapper>,
    application: Application,
)
