/*
 * Declares a constructor taking two values of type Any, and nothing more.
 */
package br.com.velrerix.presentation.kids.screens.check_out

class KidsCheckoutViewModel(
    kidsListGateway: Any,
    kidsCheckOutSearchGateway: Any,
)
