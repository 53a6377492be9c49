/*
 * Hosts the home fragment in the activity's content view.
 */
package br.com.velrerix.presentation.home.starter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The first home; its view model is shared with the home fragment. */
class HomeStarterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeMainFragment.newInstance()).commit()
        }
    }
}
