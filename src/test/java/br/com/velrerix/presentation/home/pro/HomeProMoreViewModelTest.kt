package br.com.velrerix.presentation.home.pro

import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import br.com.velrerix.BackendRule
import br.com.velrerix.StopKoinRule
import br.com.velrerix.idleUntil
import br.com.velrerix.startApp
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import uistate.UiState

@RunWith(AndroidJUnit4::class)
class HomeProMoreViewModelTest {
    @get:Rule val koin = StopKoinRule()
    @get:Rule val backend = BackendRule()

    @Before
    fun start() {
        startApp()
        backend.pointTheAppAtIt()
    }

    private fun loaded(): UiState<*> {
        val model = GlobalContext.get().get<HomeProMoreViewModel>()
        assertTrue(model.feelingStateFlow.value is UiState.Loading)
        model.loadLatestFeeling()
        idleUntil { model.feelingStateFlow.value !is UiState.Loading }
        return model.feelingStateFlow.value
    }

    @Test
    fun theLatestFeelingIsShown() {
        val state = loaded() as UiState.UiStateSuccess<*>
        assertEquals("anxious", (state.data as feelingmodel.Feeling).type)
    }

    @Test
    fun noFeelingYetIsEmpty() {
        val empty = BackendServer(Files.createTempDirectory("none").toFile()).start()
        GlobalContext.get().setProperty("backend.url", empty.url)
        try {
            assertTrue(loaded() is UiState.Empty)
        } finally {
            empty.stop()
        }
    }

    @Test
    fun aRefusedCallIsAnError() {
        backend.server.refusing = true
        assertTrue(loaded() is UiState.Error)
    }
}
