/*
 * Installs a toolbar as the action bar with the up arrow shown. Up is handled as a back press
 * through the dispatcher, so registered back callbacks still run. setupToolbar makes the same
 * call.
 */
package br.com.velrerix.presentation.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * A screen with its toolbar as the action bar, whose up arrow goes back.
 */
open class BaseActivity : AppCompatActivity() {
    fun setupActionBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setupToolbar(toolbar: Toolbar) = setupActionBar(toolbar)

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
