// Stand-in for the payment SDK's sheet view model; not the SDK.
package com.stripe.android.paymentsheet;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.Lazy;

import kotlin.coroutines.CoroutineContext;

/**
 * A plain record that only holds its dependencies, while the SDK's class is an Android ViewModel
 * that runs the payment sheet.
 */
public record PaymentSheetViewModel(Application application, Object args, EventReporter eventReporter,
      Lazy paymentConfiguration, com.stripe.android.paymentsheet.state.e_2 loader,
      com.stripe.android.paymentsheet.repositories.b_2 customerRepository, u_2 prefsRepository,
      com.stripe.android.payments.paymentlauncher.e_2 paymentLauncherFactory,
      com.stripe.android.googlepaylauncher.injection.g_2 googlePayLauncherFactory,
      com.stripe.android.paymentsheet.paymentdatacollection.bacs.b_2 bacsMandateLauncherFactory, ho.c_2 logger,
      CoroutineContext workContext, SavedStateHandle savedStateHandle, LinkHandler linkHandler,
      com.stripe.android.link.d_2 linkConfigurationCoordinator,
      DefaultIntentConfirmationInterceptor intentConfirmationInterceptor,
      com.stripe.android.paymentsheet.ui.e_2.a_2 editInteractorFactory,
      com.stripe.android.payments.core.analytics.h_2 errorReporter) {
}
