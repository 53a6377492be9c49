/*
 * Provides WorkManager and two fixed Menus. Each Menu is a Koin singleton told apart by a
 * qualifier from AppModules, with titles read from string resources.
 */
package app.di2

import androidx.work.WorkManager
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    // Declared as a factory, but WorkManager.getInstance hands back the same process-wide
    // instance.
    factory { WorkManager.getInstance(androidContext()) }
    // the menus the app ships with: the home grid and the side drawer
    single(AppModules.menuHomeDefaultQualifier) {
        Menu(listOf(
            MenuItem(MenuActionType.BIBLE, androidContext().getString(R.string.menu_bible)),
            MenuItem(MenuActionType.AGENDA, androidContext().getString(R.string.menu_agenda)),
            MenuItem(MenuActionType.CELLS, androidContext().getString(R.string.menu_cells)),
            MenuItem(MenuActionType.DONATIONS, androidContext().getString(R.string.menu_donations)),
        ))
    }
    single(AppModules.menuDrawerDefaultQualifier) {
        Menu(listOf(
            MenuItem(MenuActionType.KIDS, androidContext().getString(R.string.menu_kids)),
            MenuItem(MenuActionType.PRAYER_REQUEST, androidContext().getString(R.string.menu_prayer)),
            MenuItem(MenuActionType.DOWNLOADS, androidContext().getString(R.string.menu_downloads)),
        ))
    }
}
