/*
 * Its constructor takes one value of type Any, and it has no members.
 */
package br.com.velrerix.presentation.kids.screens.detail

class KidsDetailViewModel(
    kidsDetailFormGateway: Any,
)
