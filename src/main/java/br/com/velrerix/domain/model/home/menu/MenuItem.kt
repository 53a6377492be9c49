package br.com.velrerix.domain.model.home.menu

/** A menu entry; [action] is the address (web or in-app link) it opens. */
data class MenuItem(val id: Int, val title: String, val action: String?)
