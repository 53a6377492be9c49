/*
 * Declares PreachSeriesFilterViewModel, a plain class taking three constructor parameters.
 */
package br.com.velrerix.presentation.preach.pages.filter

class PreachSeriesFilterViewModel(
    getHolidayUseCase: Any,
    filterPreach: Any,
    filterOrderBySourceGateway: Any,
)
