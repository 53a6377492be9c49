/*
 * The constructor takes a single value of type Any, and the class declares no members.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

class KidsGuardiansViewModel(
    kidsGuardiansGateway: Any,
)
