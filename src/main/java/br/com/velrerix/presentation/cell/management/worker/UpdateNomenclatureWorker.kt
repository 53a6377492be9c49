/*
 * Runs as WorkManager background work. It fetches the cell nomenclature from the backend API
 * obtained through Koin and writes it to Paper under the key that GetNomenclatureValueUseCase
 * reads.
 */
package br.com.velrerix.presentation.cell.management.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.BackendApi
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase
import io.paperdb.Paper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Fetches the cell nomenclature and stores it for GetNomenclatureValueUseCase; a failed call fails
 * the work.
 */
class UpdateNomenclatureWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    override suspend fun doWork(): Result =
        try {
            // The write happens only after the fetch returns, so a failed fetch leaves the stored
            // value as it was.
            Paper.book().write(GetNomenclatureValueUseCase.BOOK_KEY, get<BackendApi>().nomenclature())
            Result.success()
        } catch (e: Exception) {
            // failure, unlike retry, tells WorkManager not to run this work again.
            Result.failure()
        }
}
