/*
 * Hosts the live home screen. It inflates the shared base layout and sets up its toolbar. The
 * title comes from the launching intent or a default string, and `LiveHomeFragment` is placed in
 * the content container. `Launcher.start` is the entry point that packs the optional title into
 * the intent.
 */
package br.com.velrerix.presentation.live.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import bindingdelegate.ViewBindingFactory
import br.com.velrerix.R
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.extensions.addFragment

class LiveHomeActivity : BaseActivity() {
    // region binding
    private val binding: BaseLayoutBinding by ViewBindingFactory.contentView(R.layout.base_layout)
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = binding.layoutToolbar.toolbar
        setupToolbar(toolbar)

        // If the extra is absent or was stored as null, as with `start(activity, null)`, the title
        // falls back to `live_home_title`.
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: getString(R.string.live_home_title)
        setTitle(title)

        // Only add the fragment on first creation; it is restored otherwise
        if (savedInstanceState == null) {
            // After recreation, the fragment manager restores the existing fragment under the same
            // tag. Adding here again would stack a second copy.
            addFragment(
                activity = this,
                containerId = R.id.content_fragment,
                fragment = LiveHomeFragment.create(),
                tag = LIVE_HOME_FRAGMENT_TAG,
            )
        }
    }

    companion object Launcher {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val LIVE_HOME_FRAGMENT_TAG = "LiveHomeFragment"

        fun start(activity: Activity, title: String?) {
            val intent = Intent(activity, LiveHomeActivity::class.java)
            // A null title is still put into the intent. `getStringExtra` then returns null, so
            // `onCreate` uses the default title.
            intent.putExtra(EXTRA_TITLE, title)
            activity.startActivity(intent)
        }
    }
}
