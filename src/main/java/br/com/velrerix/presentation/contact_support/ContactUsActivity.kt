/*
 * Hosts ContactUsFragment directly in the window's content view, and gives a start helper that
 * opens the screen from any context.
 */
package br.com.velrerix.presentation.contact_support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Holds the contact form. */
class ContactUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, ContactUsFragment.newInstance()).commit()
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ContactUsActivity::class.java))
    }
}
