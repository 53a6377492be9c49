/*
 * Shows DownloadHomeFragment full screen and treats up like back, so a folder opened in its place
 * pops back to its parent.
 */
package br.com.velrerix.presentation.download.pages.download_home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeFragment

/** The download home at the root folder (velrerix://menu/downloads); its folders open in its place. */
class DownloadHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, DownloadHomeFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
