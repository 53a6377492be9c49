/*
 * Runs the nomenclature and user update workers through WorkManager and checks their effect.
 * Before each test the app is started, pointed at the server and given a saved session token. The
 * run helper enqueues one one-time request, waits for it to reach a terminal state and returns
 * that state. One test checks the values stored after success, and the other switches the server
 * to refusing and expects both workers to fail.
 */
package br.com.velrerix.presentation.cell.management.worker

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.velrerix.BackendRule
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.domain.usecase.cell.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import br.com.velrerix.startApp
import common.UserSession
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import preferences.AppPreferences
import preferences.Session

@RunWith(AndroidJUnit4::class)
class UpdateWorkersTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Before
    fun start() {
        startApp()
        backend.pointTheAppAtIt()
        // The workers run under this saved session.
        AppPreferences.getInstance().saveSession(Session("token-ana"))
    }

    /** Runs the worker as the app's initializers enqueue it. */
    private fun run(worker: Class<out androidx.work.ListenableWorker>): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(worker).build()
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        // result.get() only waits until the enqueue is recorded, not until the work runs; the
        // polling below waits for that.
        workManager.enqueue(request).result.get()
        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so polling stops on any terminal
        // state.
        idleUntil { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        return workManager.getWorkInfoById(request.id).get()!!.state
    }

    @Test
    fun theWorkersStoreWhatTheBackendAnswered() {
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateNomenclatureWorker::class.java))
        // The nomenclature worker stores the value that the use case reads back for "cell".
        assertEquals("Célula", GetNomenclatureValueUseCase()("cell"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateUserWorker::class.java))
        // The user worker fills both the in-memory UserSession person and the person in the saved
        // session.
        assertEquals("Ana Souza", UserSession.instance.person?.name)
        assertEquals("Centro", AppPreferences.getInstance().getSession()?.person?.tertiaryGroup?.name)
    }

    @Test
    fun aRefusedCallFailsTheWork() {
        // With refusing set, every server call is rejected, and each worker turns that into FAILED
        // rather than retrying.
        backend.server.refusing = true

        assertEquals(WorkInfo.State.FAILED, run(UpdateNomenclatureWorker::class.java))
        assertEquals(WorkInfo.State.FAILED, run(UpdateUserWorker::class.java))
    }
}
