/*
 * Declares PreachSeriesSearchViewModel, a plain class taking three constructor parameters.
 */
package br.com.velrerix.presentation.preach.pages.search

class PreachSeriesSearchViewModel(
    getLastListen: Any,
    searchPreach: Any,
    searchHistoryGateway: Any,
)
