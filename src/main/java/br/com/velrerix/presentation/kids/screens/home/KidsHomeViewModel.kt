/*
 * Declares the kids home view model's constructor, which takes two gateways and has no members.
 */
package br.com.velrerix.presentation.kids.screens.home

class KidsHomeViewModel(
    kidsDetailGateway: Any,
    kidsReservationGateway: Any,
)
