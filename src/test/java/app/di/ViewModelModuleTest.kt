package app.di

import androidx.test.ext.junit.runners.AndroidJUnit4
import br.com.velrerix.StopKoinRule
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.presentation.contact_support.ContactUsViewModel
import br.com.velrerix.presentation.home.pro.HomeProMoreViewModel
import br.com.velrerix.presentation.home.pro.HomeProRadioViewModel
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.startApp
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The view models the screens request, resolved from the started app's Koin with the parameters
 * those screens pass.
 */
@RunWith(AndroidJUnit4::class)
class ViewModelModuleTest {
    @get:Rule val koin = StopKoinRule()

    @Test
    fun theScreensViewModelsResolve() {
        startApp()
        val koin = GlobalContext.get()

        assertNotNull(koin.get<BaseSplashViewModel>())
        assertNotNull(koin.get<HomeProRadioViewModel>())
        assertNotNull(koin.get<HomeProViewModel>())
        assertNotNull(koin.get<HomeProMoreViewModel>())
        assertNotNull(koin.get<ContactUsViewModel>())
    }
}
