/*
 * True for a string with at least one non-whitespace character; null gives false.
 */
package br.com.velrerix.presentation.base.extensions

fun String?.hasText(): Boolean = !isNullOrBlank()
