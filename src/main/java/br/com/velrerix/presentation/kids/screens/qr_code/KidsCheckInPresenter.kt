/*
 * Declares an empty presenter class with no constructor parameters or members.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

class KidsCheckInPresenter
