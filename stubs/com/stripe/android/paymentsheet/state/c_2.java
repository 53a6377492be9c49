// Stand-in for the payment SDK's sheet-loader provider; not the SDK.
package com.stripe.android.paymentsheet.state;

import com.stripe.android.link.account.LinkStore;
import com.stripe.android.payments.core.analytics.h_2;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.b_2;

import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class c_2 {
   public static Provider a(Provider prefsRepositoryFactory, Provider googlePayRepositoryFactory,
         Provider elementsSessionRepository, Provider customerRepository, Provider paymentMethodRepository,
         Provider logger, Provider eventReporter, Provider errorReporter, Provider workContext,
         Provider accountStatusProvider, Provider linkStore, Provider externalPaymentMethods) {
      return () -> new e_2(prefsRepositoryFactory.get(), googlePayRepositoryFactory.get(),
            elementsSessionRepository.get(), (b_2) customerRepository.get(), paymentMethodRepository.get(),
            (ho.c_2) logger.get(), (EventReporter) eventReporter.get(), (h_2) errorReporter.get(),
            (CoroutineContext) workContext.get(), accountStatusProvider.get(), (LinkStore) linkStore.get(),
            externalPaymentMethods.get());
   }
}
