// Stand-in for the payment SDK's event-reporter provider; not the SDK.
package com.stripe.android.paymentsheet.analytics;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class a_2 {
   public static Provider a(Provider mode, Provider executor, Provider requestFactory, Provider durationProvider,
         Provider workContext) {
      return () -> new EventReporter(mode.get(), (DefaultAnalyticsRequestExecutor) executor.get(),
            (PaymentAnalyticsRequestFactory) requestFactory.get(), durationProvider.get(),
            (CoroutineContext) workContext.get());
   }
}
