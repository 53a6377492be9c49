package br.com.velrerix.domain.model.home.menu

data class Menu(val type: Type, val items: List<MenuItem>) {
    enum class Type { GRID, LIST }
}
