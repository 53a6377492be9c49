/*
 * Declares PreachHomeParams, an empty class with no members or state.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

class PreachHomeParams
