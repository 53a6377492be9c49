/*
 * An empty class with no constructor parameters, fields or methods.
 */
package br.com.velrerix.presentation.event.pages.home

class EventHomePresenter
