// Stand-in for the payment SDK's Link events-reporter provider; not the SDK.
package com.stripe.android.link.analytics;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.analytics.h_2;

import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class a_2 {
   public static Provider a(Provider executor, Provider requestFactory, Provider errorReporter, Provider workContext,
         Provider logger, Provider durationProvider) {
      return () -> new LinkEventsReporter((DefaultAnalyticsRequestExecutor) executor.get(),
            (PaymentAnalyticsRequestFactory) requestFactory.get(), (h_2) errorReporter.get(),
            (CoroutineContext) workContext.get(), (ho.c_2) logger.get(), durationProvider.get());
   }
}
