package br.com.velrerix.presentation.home.pro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import br.com.velrerix.R
import br.com.velrerix.presentation.home.pro.components.shortcuts.ShortcutsComponent
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext

/**
 * The pro home: its tab (the donations), the shortcuts row and the radio; the share action shares
 * the donation section.
 */
class HomeProActivity : AppCompatActivity() {
    private val viewModel: HomeProViewModel by viewModel()

    /** A tab's fragment that gives the pro home its toolbar. */
    interface ToolbarListener {
        fun isHomeUpEnabled(): Boolean
        fun getTitle(): String
        fun getToolbar(): Toolbar
    }

    interface HomeProTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_pro_activity)
        findViewById<ComposeView>(R.id.home_pro_shortcuts).setContent { KoinContext { ShortcutsComponent() } }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.home_pro_content, HomeProDonationsFragment.newInstance())
                .add(R.id.home_pro_radio, HomeProRadioFragment())
                .commit()
        }
        viewModel.shareState.observe(this) {
            if (it.status == Status.SUCCESS) {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.data.toString())
                startActivity(Intent.createChooser(send, null))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_news_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.action_share) viewModel.share().let { true } else super.onOptionsItemSelected(item)

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, HomeProActivity::class.java))
    }
}
