/*
 * Runs the user update use case as background work under WorkManager.
 */
package br.com.velrerix.presentation.user.widgets.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Refreshes the signed-in person from the backend; nothing to do without a session. A failed call
 * fails the work.
 */
class UpdateUserWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    override suspend fun doWork(): Result =
        try {
            // Resolved from Koin on each run, since WorkManager builds workers with only a context
            // and parameters.
            get<UpdateUserUseCase>()()
            Result.success()
        } catch (e: Exception) {
            // Returns failure rather than retry, so WorkManager does not rerun the work.
            Result.failure()
        }
}
