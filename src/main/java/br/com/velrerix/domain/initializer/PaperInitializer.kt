/*
 * Initializes the Paper key-value storage library with the context. It declares no startup
 * dependencies, so Startup can run it at any point.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import io.paperdb.Paper

class PaperInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initPaper(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    private fun initPaper(context: Context) {
        Paper.init(context)
    }
}
