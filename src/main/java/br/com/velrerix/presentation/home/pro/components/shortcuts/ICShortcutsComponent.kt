/*
 * Shows the menu shortcuts from ShortcutsViewModel as a horizontal row in Compose.
 * ShortcutsComponent collects the model's shortcuts state and draws ShortcutList only for a
 * Success state, drawing nothing for any other state. ShortcutList lays out each shortcut as a
 * ShortcutItem whose click builds a URI from that shortcut and hands it, with the current Context,
 * to a new MenuActionLauncher. A top-level shortcuts list holds fixed entries.
 */
package br.com.velrerix.presentation.home.pro.components.shortcuts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import br.com.velrerix.domain.model.home.menu.MenuActionType
import org.koin.androidx.compose.koinViewModel
import deeplink.ShortcutUriFactory
import designsystem.AppTheme
import homedata.MenuShortcut
import homedata.ShortcutIcons
import uistate.UiState
import br.com.velrerix.domain.model.home.menu.MenuActionLauncher
import menuaction.QueryParameter

/**
 * The model defaults to one resolved through Koin; this recomposes whenever the collected state
 * changes, and any non-Success state renders nothing.
 */
@Composable
fun ShortcutsComponent(
    modifier: Modifier = Modifier,
    model: ShortcutsViewModel = koinViewModel<ShortcutsViewModel>()
) {
    val uiState = model.shortcuts.collectAsState()

    when (val state = uiState.value) {
        is UiState.Success -> {
            ShortcutList(modifier = modifier, shortcuts = state.data)
        }
        else -> Unit
    }
}

/**
 * An empty list renders nothing at all, so no padding or row space is taken; the content padding
 * and the gap between items both use the theme spacing.
 */
@Composable
fun ShortcutList(
    modifier: Modifier = Modifier,
    shortcuts: List<MenuShortcut>
) {
    val context = LocalContext.current

    if (shortcuts.isNotEmpty()) {
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(AppTheme.dimensions.spacing),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each click uses the Context read during composition and creates a new
            // MenuActionLauncher to launch the URI built from that shortcut.
            items(shortcuts) { shortcut ->
                ShortcutItem(
                    title = shortcut.title,
                    subtitle = shortcut.subtitle,
                    icon = ShortcutIcons.iconFor(shortcut),
                    onClick = {
                        MenuActionLauncher().launch(
                            uri = ShortcutUriFactory.create(shortcut),
                            context = context
                        )
                    }
                )
            }
        }
    }
}

/**
 * Every entry has an empty subtitle and no query parameters, except the BROWSER one, which carries
 * a single url parameter.
 */
val shortcuts = listOf(
    MenuShortcut(type = MenuActionType.BIBLE, title = "Bible", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(type = MenuActionType.CELLS, title = "Células", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(type = MenuActionType.AGENDA, title = "Agenda", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(type = MenuActionType.DOWNLOADS, title = "Downloads", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(type = MenuActionType.KIDS, title = "Kids", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(type = MenuActionType.PRAYER_REQUEST, title = "Oração", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(type = MenuActionType.DONATIONS, title = "Doações", subtitle = "", queryParameters = emptyList()),
    MenuShortcut(
        type = MenuActionType.BROWSER,
        title = "Instagram",
        subtitle = "",
        queryParameters = listOf(
            QueryParameter(
                key = "url",
                value = "https://www.instagram.com/example_account/?utm_source=ig_web_button_share_sheet"
            )
        )
    )
)
