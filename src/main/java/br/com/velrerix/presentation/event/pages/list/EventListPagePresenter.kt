/*
 * An empty class: no constructor parameters, no fields, no methods.
 */
package br.com.velrerix.presentation.event.pages.list

class EventListPagePresenter
