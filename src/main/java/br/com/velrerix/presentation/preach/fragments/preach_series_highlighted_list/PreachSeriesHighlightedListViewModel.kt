/*
 * Declares PreachSeriesHighlightedListViewModel, a plain class taking one constructor parameter.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

class PreachSeriesHighlightedListViewModel(
    listPreach: Any,
)
