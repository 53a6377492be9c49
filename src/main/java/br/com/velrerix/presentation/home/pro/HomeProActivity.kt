/*
 * The pro home screen: a layout holding a Compose shortcuts row, a donations fragment, a radio
 * fragment, a welcome text, a banner and the latest feeling line. The two fragments are added only
 * on first creation. The welcome text, banner and share result come from HomeProViewModel's
 * LiveData, while the feeling line follows HomeProMoreViewModel's StateFlow once loadLatestFeeling
 * has started it. The menu's share action asks the view model to share, and the share state
 * observer then opens the system chooser or shows an error snackbar.
 */
package br.com.velrerix.presentation.home.pro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.home.pro.components.shortcuts.ShortcutsComponent
import br.com.velrerix.presentation.model.Status
import com.bumptech.glide.Glide
import feelingmodel.Feeling
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import uistate.UiState
import utils.SnackbarUtils

/**
 * The pro home: its tab (the donations), the shortcuts row and the radio; the share action shares
 * the donation section.
 */
class HomeProActivity : AppCompatActivity() {
    /**
     * Both view models come from Koin and survive configuration changes.
     */
    private val viewModel: HomeProViewModel by viewModel()
    private val moreViewModel: HomeProMoreViewModel by viewModel()

    /** A tab's fragment that gives the pro home its toolbar. */
    interface ToolbarListener {
        fun isHomeUpEnabled(): Boolean
        fun getTitle(): String
        fun getToolbar(): Toolbar
    }

    /**
     * A marker interface with no members.
     */
    interface HomeProTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_pro_activity)
        // KoinContext gives the shortcuts composable access to Koin dependencies.
        findViewById<ComposeView>(R.id.home_pro_shortcuts).setContent { KoinContext { ShortcutsComponent() } }
        // After recreation the fragment manager restores both fragments; adding them again would
        // duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.home_pro_content, HomeProDonationsFragment.newInstance())
                .add(R.id.home_pro_radio, HomeProRadioFragment())
                .commit()
        }
        // Loading does nothing; success shares the data as plain text through the system chooser,
        // and error shows a snackbar.
        viewModel.shareState.observe(this) {
            if (it.status == Status.SUCCESS) {
                // The shared text is data.toString().
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.data.toString())
                startActivity(Intent.createChooser(send, null))
            } else if (it.status == Status.ERROR) {
                SnackbarUtils.show(context = this, view = findViewById(android.R.id.content), text = StringResources.share_error)
            }
        }
        viewModel.welcomeText.observe(this) { findViewById<TextView>(R.id.home_pro_welcome).text = it }
        // Glide is tied to this activity, so the load stops with it.
        viewModel.bannerUrl.observe(this) { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.home_pro_banner)) }
        // Called on every creation, so the feeling is fetched again after a configuration change.
        moreViewModel.loadLatestFeeling()
        // Collection runs until the activity is destroyed, including while it is stopped.
        lifecycleScope.launch {
            moreViewModel.feelingStateFlow.collect { findViewById<TextView>(R.id.home_pro_feeling).text = feelingText(it) }
        }
    }

    /** The latest feeling's name, or what stands in its place while loading, when there is none, on failure. */
    private fun feelingText(state: UiState<Feeling>) = when (state) {
        is UiState.UiStateSuccess -> getString(R.string.home_feeling_latest, state.data.type)
        is UiState.Empty -> getString(R.string.home_feeling)
        is UiState.Error -> getString(R.string.home_feeling_error)
        else -> getString(R.string.home_feeling_loading)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Uses the news detail menu for its share item.
        menuInflater.inflate(R.menu.menu_news_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.action_share) viewModel.share().let { true } else super.onOptionsItemSelected(item)

    companion object {
        // Opens the screen with no extras.
        fun start(context: Context) = context.startActivity(Intent(context, HomeProActivity::class.java))
    }
}
