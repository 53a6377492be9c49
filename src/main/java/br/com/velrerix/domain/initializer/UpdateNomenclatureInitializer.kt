/*
 * Enqueues one run of UpdateNomenclatureWorker through WorkManager at app startup.
 * WorkManagerInitializer and KoinInitializer are declared as dependencies, so WorkManager is
 * configured and Koin is started before the request is queued.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import br.com.velrerix.presentation.cell.management.worker.UpdateNomenclatureWorker

class UpdateNomenclatureInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        enqueueNomenclatureUpdate(context = context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(WorkManagerInitializer::class.java, KoinInitializer::class.java)
    }

    private fun enqueueNomenclatureUpdate(context: Context) {
        // The request has no constraints and no unique name, so every app start enqueues another
        // independent run.
        val updateNomenclatureWorker = OneTimeWorkRequest.Builder(UpdateNomenclatureWorker::class.java)
            .build()
        WorkManager.getInstance(context).enqueue(updateNomenclatureWorker)
    }
}
