/*
 * Colours the status bar when the screen is created and lets subclasses install their toolbar with
 * an up arrow. Up is handled as a back press through the dispatcher, so any registered back
 * callbacks run.
 */
package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.ColorResources

/**
 * A screen whose status bar takes the primary colour, with its toolbar as the action bar.
 */
open class BaseColoredStatusBarActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs right after super.onCreate, before a subclass's own onCreate code continues.
        window.statusBarColor = getColor(ColorResources.primary)
    }

    fun configureToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
