package br.com.velrerix.domain.model.home.menu

/** A menu entry: it opens its [action] (a web or in-app link), or else the screen of its [type]. */
data class MenuItem(val type: MenuActionType? = null, val title: String = "", val id: Int = 0, val action: String? = null)
