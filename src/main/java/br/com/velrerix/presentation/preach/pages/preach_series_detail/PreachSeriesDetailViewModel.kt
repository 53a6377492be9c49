/*
 * Declares PreachSeriesDetailViewModel, a plain class taking three parameters, the first a series
 * id.
 */
package br.com.velrerix.presentation.preach.pages.preach_series_detail

class PreachSeriesDetailViewModel(
    seriesId: Int,
    getSeriesUseCase: Any,
    shareFragment: Any,
)
