/*
 * Declares SearchViewModel, a plain class taking three constructor parameters.
 */
package br.com.velrerix.presentation.search

class SearchViewModel(
    params: SearchParams,
    member: Any,
    lastUse: Any,
)
