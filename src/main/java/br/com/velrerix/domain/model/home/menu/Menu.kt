/*
 * A menu's items with its display type, which is GRID unless told otherwise.
 */
package br.com.velrerix.domain.model.home.menu

/** A menu, shown as a grid or as a list. */
data class Menu(val items: List<MenuItem>, val type: Type = Type.GRID) {
    enum class Type { GRID, LIST }
}
