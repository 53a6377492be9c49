/*
 * Each constant carries the drawable id of its icon. MenuActionLauncher compares the lowercase
 * names of BROWSER and DONATIONS with a URI's last path segment, so renaming either changes where
 * links go.
 */
package br.com.velrerix.domain.model.home.menu

import br.com.velrerix.DrawableResources

/** What a menu entry or shortcut opens, with its icon. */
enum class MenuActionType(val icon: Int) {
    BIBLE(DrawableResources.ic_menu_bible),
    CELLS(DrawableResources.ic_menu_cells),
    AGENDA(DrawableResources.ic_menu_diary),
    DOWNLOADS(DrawableResources.ic_menu_downloads),
    KIDS(DrawableResources.ic_menu_kids),
    PRAYER_REQUEST(DrawableResources.ic_menu_prayer),
    DONATIONS(DrawableResources.ic_menu_donation),
    BROWSER(DrawableResources.ic_menu_pages),
}
