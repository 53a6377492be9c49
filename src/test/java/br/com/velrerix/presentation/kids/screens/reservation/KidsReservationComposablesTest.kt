/*
 * Renders the reservation title item and the two warning icons inside a LazyColumn under
 * MaterialTheme, then checks through the app's string resources that the heading and its subtitle
 * are both shown.
 */
package br.com.velrerix.presentation.kids.screens.reservation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.StringResources
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class KidsReservationComposablesTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun theTitleItemShowsTheReservationHeadingBesideTheWarningIcons() {
        compose.setContent {
            MaterialTheme {
                LazyColumn {
                    // ReservationTitleItem is passed directly as the item's content, so it must
                    // already have the lazy item scope lambda type that item expects.
                    item(content = KidsReservationComposables.ReservationTitleItem)
                    item { KidsReservationComposables.WarningIcon(); KidsReservationComposables.WarningIconAlt() }
                }
            }
        }
        // The application context resolves the same resources the composables use, so the expected
        // text matches the locale the test runs in.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        compose.onNodeWithText(context.getString(StringResources.kids_reservation_screen_title)).assertExists()
        compose.onNodeWithText(context.getString(StringResources.kids_reservation_screen_substitle)).assertExists()
    }
}
