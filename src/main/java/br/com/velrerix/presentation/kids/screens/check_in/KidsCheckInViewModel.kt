/*
 * Declares a constructor with three values of type Any and no members.
 */
package br.com.velrerix.presentation.kids.screens.check_in

class KidsCheckInViewModel(
    kidsCheckInGateway: Any,
    kidsListGateway: Any,
    kidsSearchGateway: Any,
)
