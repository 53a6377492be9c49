/*
 * Declares PreachHomeViewModel, a plain class taking two constructor parameters.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

class PreachHomeViewModel(
    params: PreachHomeParams,
    recordDataGateway: Any,
)
