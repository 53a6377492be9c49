package br.com.velrerix.domain.model.home.menu

data class Menu(val items: List<MenuItem>)

/** A menu entry; [title] is a string resource. */
data class MenuItem(val type: MenuActionType, val title: Int)
