/*
 * Declares FlagUI, an enum whose single value is AMEX.
 */
package br.com.velrerix.presentation.payment

enum class FlagUI { AMEX }
