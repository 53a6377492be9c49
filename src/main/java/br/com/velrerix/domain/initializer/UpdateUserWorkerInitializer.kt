package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import startup.AppInitializer

class UpdateUserWorkerInitializer : AppInitializer<Unit> {
    override fun create(context: Context) {
        enqueueUserWorkerUpdate(context)
    }

    override fun dependencies(): MutableList<Class<out AppInitializer<*>>> {
        return mutableListOf(WorkManagerInitializer::class.java, KoinInitializer::class.java)
    }

    /**
     * Each call queues another one-time request with no unique name or constraints, so work can
     * repeat.
     */
    private fun enqueueUserWorkerUpdate(context: Context) {
        val updateNomenclatureWorker = OneTimeWorkRequest.Builder(UpdateUserWorker::class.java)
            .build()
        WorkManager.getInstance(context).enqueue(updateNomenclatureWorker)
    }
}
