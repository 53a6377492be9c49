package br.com.velrerix.domain.initializer

import android.content.Context
import io.paperdb.Paper
import startup.AppInitializer

/**
 * Runs Paper.init once, which Paper needs before any book is read or written.
 */
class PaperInitializer : AppInitializer<Unit> {
    override fun create(context: Context) {
        initPaper(context)
    }

    override fun dependencies(): MutableList<Class<out AppInitializer<*>>> {
        return mutableListOf()
    }

    private fun initPaper(context: Context) {
        Paper.init(context)
    }
}
