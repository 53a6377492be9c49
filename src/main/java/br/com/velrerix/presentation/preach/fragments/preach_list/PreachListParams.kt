/*
 * Declares PreachListParams, an empty class with no members or state.
 */
package br.com.velrerix.presentation.preach.fragments.preach_list

class PreachListParams
