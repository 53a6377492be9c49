/*
 * An empty class with no members or constructor parameters.
 */
package br.com.velrerix.presentation.feeling.pages.success

class FeelingSuccessPresentation
