/*
 * A view model shell that takes two gateways and holds no members.
 */
package br.com.velrerix.presentation.kids.screens.new_

class KidsNewViewModel(
    kidsDetailFormGateway: Any,
    kidsDetailListGateway: Any,
)
