/*
 * Declares SearchParams, an empty class with no members or state.
 */
package br.com.velrerix.presentation.search

class SearchParams
