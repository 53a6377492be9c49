/*
 * Takes two constructor values of type Any and stores neither; it declares no members.
 */
package br.com.velrerix.presentation.institutionalpage

class InstitutionalPageViewModel(
    recordDataGateway: Any,
    pageGateway: Any,
)
