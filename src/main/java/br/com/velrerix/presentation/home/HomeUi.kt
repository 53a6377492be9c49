/*
 * A data class of four read-only flags, compared and copied by value.
 */
package br.com.velrerix.presentation.home

data class HomeUi(
    val hasHighlights: Boolean,
    val hasNews: Boolean,
    val hasMoreNews: Boolean,
    val isMenuHighlighted: Boolean,
)
