/*
 * Runs under WorkManager and resolves BackendApi from Koin at work time. It fetches the
 * transmission whose id is in the input data and returns that transmission's id, title and
 * description as output data. The companion defines the data keys and turns the output back into a
 * LiveTransmissionUI.
 */
package br.com.velrerix.presentation.live.detail

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.data.BackendApi
import br.com.velrerix.presentation.live.LiveTransmissionUI
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Fetches a transmission by its id; a failed call fails the work. */
class LiveTransmissionWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    override suspend fun doWork(): Result =
        try {
            // A missing id is read as 0.
            val transmission = get<BackendApi>().liveTransmission(inputData.getLong(ID, 0))
            Result.success(workDataOf(ID to transmission.id, TITLE to transmission.title, DESCRIPTION to transmission.description))
        } catch (e: Exception) {
            Result.failure()
        }

    companion object {
        const val ID = "id"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"

        /**
         * Absent strings come back as null and a missing id as 0.
         */
        fun transmission(data: Data) = LiveTransmissionUI(data.getLong(ID, 0), data.getString(TITLE), data.getString(DESCRIPTION))
    }
}
