/*
 * Declares TermsOfUseViewModel, a plain class taking one constructor parameter.
 */
package br.com.velrerix.presentation.termsofuse

class TermsOfUseViewModel(
    gateway: Any,
)
