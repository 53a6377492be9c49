/*
 * Declares BibleFragmentViewModel, built from a single gateway of any type.
 */
package br.com.velrerix.presentation.bible

class BibleFragmentViewModel(
    gateway: Any,
)
