/*
 * Enqueues one run of UpdateUserWorker through WorkManager when the app starts. WorkManager and
 * Koin are initialized first because their initializers are declared as dependencies.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker

class UpdateUserWorkerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        enqueueUserWorkerUpdate(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(WorkManagerInitializer::class.java, KoinInitializer::class.java)
    }

    private fun enqueueUserWorkerUpdate(context: Context) {
        // Without a unique name or constraints, each app start queues an extra run right away.
        val updateUserWorkRequest = OneTimeWorkRequest.Builder(UpdateUserWorker::class.java)
            .build()
        WorkManager.getInstance(context).enqueue(updateUserWorkRequest)
    }
}
