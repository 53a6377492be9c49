/*
 * Routes the app's launch. If the view model refuses home, it shows the login dialog and stays.
 * Otherwise it starts HomeStarterActivity, opens any non-blank deep link from the DEEP_LINK_URI
 * extra, and finishes.
 */
package br.com.velrerix.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterActivity
import dialogs.LoginDialogs
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {
    private val viewModel: BaseSplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!viewModel.canOpenHome()) {
            LoginDialogs.create(this, LOGIN_REQUEST_CODE).show()
            // Returning here skips finish(), so this activity stays under the dialog.
            return
        }
        startActivity(Intent(this, HomeStarterActivity::class.java))
        // Started after home, so the deep link opens on top of it.
        intent.getStringExtra(DEEP_LINK_URI)?.takeIf { it.isNotBlank() }?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
        finish()
    }

    companion object {
        const val DEEP_LINK_URI = "DEEP_LINK_URI"
        private const val LOGIN_REQUEST_CODE = 1000
    }
}
