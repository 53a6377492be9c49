package br.com.velrerix.presentation.home.pro

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class HomeProActivity : AppCompatActivity() {
    /** A tab's fragment that gives the pro home its toolbar. */
    interface ToolbarListener {
        fun isHomeUpEnabled(): Boolean
        fun getTitle(): String
        fun getToolbar(): Toolbar
    }

    interface HomeProTab
}
