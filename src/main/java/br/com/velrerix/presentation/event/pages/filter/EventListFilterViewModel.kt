/*
 * Takes items of any type at construction but stores nothing and declares no members.
 */
package br.com.velrerix.presentation.event.pages.filter

class EventListFilterViewModel(
    items: Any,
)
