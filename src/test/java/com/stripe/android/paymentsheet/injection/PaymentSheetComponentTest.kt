/*
 * Checks the object graph built through y_2, v0_2 and a1_2 for the payment sheet. It covers which
 * objects are shared within one graph and which are new on each call, what the view model is built
 * from, how the builders refuse missing or null inputs, and what the link component keeps. Every
 * view model comes from a graph built with the application, then from a subcomponent built on that
 * graph with an a1_2 and a SavedStateHandle. Sameness is always checked by reference with
 * assertSame and assertNotSame.
 */
package com.stripe.android.paymentsheet.injection

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.stripe.android.link.LinkConfiguration
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PaymentSheetComponentTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds a new graph on each call, so objects memoized in one graph are expected never to
     * appear in another.
     */
    private fun component(): v0_2 = y_2.a().b(application).build()

    private fun viewModel(
        component: v0_2,
        module: a1_2 = a1_2("sheet arguments"),
        handle: SavedStateHandle = SavedStateHandle(),
    ): PaymentSheetViewModel = component.a().b(module).a(handle).build().getViewModel()

    @Test
    fun memoizedObjectsAreSharedWithinAGraphOnlyAndTheOthersAreNewOnEachCall() {
        val graph = component()
        val first = viewModel(graph)
        val second = viewModel(graph)
        val fromOtherGraph = viewModel(component())

        // Two view models from one graph share the event reporter, the loader and the link
        // configuration coordinator, while a view model from another graph gets its own.
        assertSame(first.eventReporter, second.eventReporter)
        assertSame(first.loader, second.loader)
        assertSame(first.linkConfigurationCoordinator, second.linkConfigurationCoordinator)
        assertNotSame(first.eventReporter, fromOtherGraph.eventReporter)
        assertNotSame(first.loader, fromOtherGraph.loader)
        assertNotSame(first.linkConfigurationCoordinator, fromOtherGraph.linkConfigurationCoordinator)
        // the loader was wired with the same memoized objects the view model got
        assertSame(first.eventReporter, first.loader.eventReporter)
        assertSame(first.customerRepository, first.loader.customerRepository)
        assertSame(first.linkHandler.store, first.loader.linkStore)

        // The link handler is new for each view model, yet its launcher is one object per graph.
        assertNotSame(first.linkHandler, second.linkHandler)
        assertSame(first.linkHandler.launcher, second.linkHandler.launcher)
        // The confirmation interceptor and its repository are new each time as well.
        assertNotSame(first.intentConfirmationInterceptor, second.intentConfirmationInterceptor)
        assertNotSame(first.intentConfirmationInterceptor.repository, second.intentConfirmationInterceptor.repository)
        val subcomponent = graph.a().b(a1_2("sheet arguments")).a(SavedStateHandle()).build()
        // Even within one subcomponent, each getViewModel call gives a different link handler.
        assertNotSame(subcomponent.getViewModel().linkHandler, subcomponent.getViewModel().linkHandler)
    }

    @Test
    fun viewModelIsBuiltFromTheApplicationAndTheSubcomponentArguments() {
        val module = a1_2("sheet arguments")
        val handle = SavedStateHandle()

        val viewModel = viewModel(component(), module, handle)

        // The application given to the graph reaches the view model, the interceptor and its
        // repository as the same object. The module's args and the handle reach the view model,
        // the prefs repository and the link handler.
        assertSame(application, viewModel.application)
        assertSame(module.args, viewModel.args)
        assertSame(module.args, viewModel.prefsRepository.args)
        assertSame(handle, viewModel.savedStateHandle)
        assertSame(handle, viewModel.linkHandler.savedStateHandle)
        assertSame(application, viewModel.intentConfirmationInterceptor.application)
        assertSame(application, viewModel.intentConfirmationInterceptor.repository.application)
    }

    @Test
    fun buildersRefuseMissingAndNullInputs() {
        // Building without the application fails at build with IllegalStateException, while
        // passing null fails at once with NullPointerException.
        assertThrows(IllegalStateException::class.java) { y_2.a().build() }
        assertThrows(NullPointerException::class.java) { y_2.a().b(null) }

        val graph = component()
        // The subcomponent needs both the module and the handle, and either one alone fails at
        // build.
        assertThrows(IllegalStateException::class.java) { graph.a().b(a1_2("sheet arguments")).build() }
        assertThrows(IllegalStateException::class.java) { graph.a().a(SavedStateHandle()).build() }
        assertThrows(NullPointerException::class.java) { graph.a().b(null) }
        assertThrows(NullPointerException::class.java) { graph.a().a(null) }

        // The coordinator's link component builder follows the same rules for its configuration.
        val linkBuilder = viewModel(graph).linkConfigurationCoordinator.componentBuilder
        assertThrows(IllegalStateException::class.java) { linkBuilder.build() }
        assertThrows(NullPointerException::class.java) { linkBuilder.a(null) }
    }

    @Test
    fun linkComponentKeepsItsConfigurationAndSharesItsAccountManager() {
        val configuration = LinkConfiguration()
        val link = viewModel(component()).linkConfigurationCoordinator.componentBuilder.a(configuration).build()

        val signup = link.b()

        assertSame(configuration, link.a())
        assertSame(configuration, signup.configuration)
        // Each b() call is expected to give a new object, yet all of them share the account
        // manager from c() and its events reporter.
        assertSame(link.c(), signup.accountManager)
        assertNotSame(signup, link.b())
        assertSame(signup.accountManager, link.b().accountManager)
        assertSame(signup.eventsReporter, link.c().eventsReporter)
    }
}
