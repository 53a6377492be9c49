/*
 * Holds reusable Compose content lambdas for the kids reservation screen: a title cell meant to
 * run inside a lazy list item, and a warning icon.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import br.com.velrerix.ColorResources
import br.com.velrerix.DrawableResources
import br.com.velrerix.StringResources

import components.CellComposables

object KidsReservationComposables {
    /**
     * Must be invoked inside a lazy-list item, because its receiver is LazyItemScope; the icon and
     * both strings come from the app's resources.
     */
    val ReservationTitleItem: @Composable LazyItemScope.() -> Unit = {
        CellComposables.CellTitleCard(
            icon = DrawableResources.ic_menu_diary,
            title = stringResource(id = StringResources.kids_reservation_screen_title),
            subtitle = stringResource(id = StringResources.kids_reservation_screen_substitle),
        )
    }

    /**
     * Fixed 24 dp icon tinted with the warning color; contentDescription is null, so it is treated
     * as decorative.
     */
    val WarningIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.requiredSize(24.dp),
            painter = painterResource(id = DrawableResources.ic_warning),
            tint = colorResource(id = ColorResources.warning),
            contentDescription = null,
        )
    }

    /**
     * Draws the same icon, size and tint as WarningIcon.
     */
    val WarningIconAlt: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.requiredSize(24.dp),
            painter = painterResource(id = DrawableResources.ic_warning),
            tint = colorResource(id = ColorResources.warning),
            contentDescription = null,
        )
    }
}
