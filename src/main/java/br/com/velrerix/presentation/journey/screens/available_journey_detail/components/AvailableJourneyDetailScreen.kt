/*
 * Shows one available trail with a button into its personal detail and a share action. A missing
 * trail shows only the error text, under an empty title.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail.components

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.journey.navigation.JourneyRoute
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import toast.showToast
import topbar.TopBar

@Composable
fun AvailableJourneyDetailScreen(navController: NavHostController, viewModel: AvailableJourneyDetailViewModel) {
    val trail = viewModel.trail
    val context = LocalContext.current
    // This is read here, during composition, because stringResource cannot be called from the
    // click callback where the toast needs it.
    val shareError = stringResource(R.string.journey_share_error)
    Scaffold(topBar = { TopBar(trail?.title.orEmpty()) { navController.popBackStack() } }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            if (trail == null) {
                Text(stringResource(R.string.journey_error))
                // Returning from the Column lambda skips the description and the buttons, so
                // nothing below reads the null trail.
                return@Column
            }
            Text(trail.description.orEmpty())
            // Opens the my-journey detail by the trail's id; join and leave happen on that screen.
            Button(onClick = { navController.navigate(JourneyRoute.MyJourneyDetail.withArgument(trail.id)) }) {
                Text(stringResource(R.string.journey_open))
            }
            // On success, the text goes to the system share chooser as plain text; when the text
            // is null, a toast reports the failure.
            TextButton(onClick = {
                viewModel.share { text ->
                    if (text == null) context.showToast(shareError)
                    else context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
                }
            }) { Text(stringResource(R.string.journey_share)) }
        }
    }
}
