/*
 * Hosts the feeling history screen in Compose: a top bar whose back action finishes the activity,
 * and content drawn from the view model's configuration state. Each new state from the StateFlow
 * recomposes the content, and the view model is passed down too so the content can call it.
 */
package br.com.velrerix.presentation.feeling.feeling_history

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.components.feelingHistoryContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import topbar.TopBar

/** The feeling history screen: the person's feeling settings card. */
class FeelingHistoryActivity : ComponentActivity() {
    /**
     * Supplied by Koin and kept across configuration changes.
     */
    private val viewModel: FeelingHistoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Scaffold(topBar = { TopBar(stringResource(R.string.feeling_history_title), ::finish) }) {
                    // Applies the Scaffold's inner padding so the content is not hidden by the top
                    // bar.
                    Box(Modifier.padding(it)) {
                        feelingHistoryContent(viewModel.feelingConfiguration.collectAsState().value, viewModel)
                    }
                }
            }
        }
    }
}
