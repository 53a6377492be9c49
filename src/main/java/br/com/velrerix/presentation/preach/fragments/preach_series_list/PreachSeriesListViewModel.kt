/*
 * Declares PreachSeriesListViewModel, a plain class taking four constructor parameters, with no
 * body.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import android.app.Application

class PreachSeriesListViewModel(
    params: PreachSeriesListParams,
    getSeriesUseCase: Any,
    reminderGateway: Any,
    application: Application,
)
