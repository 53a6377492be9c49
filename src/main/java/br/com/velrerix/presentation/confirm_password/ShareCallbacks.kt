/*
 * An empty class with no members or state.
 */
package br.com.velrerix.presentation.confirm_password

class ShareCallbacks
