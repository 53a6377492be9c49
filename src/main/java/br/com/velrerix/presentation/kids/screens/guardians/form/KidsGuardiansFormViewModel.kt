/*
 * The constructor takes three values of type Any, and the class declares nothing else.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

class KidsGuardiansFormViewModel(
    kidsGuardiansGateway: Any,
    kidsSearchUserGateway: Any,
    savedStateRepository: Any,
)
