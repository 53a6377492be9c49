// Stand-in for the payment SDK's API-repository provider; not the SDK.
package com.stripe.android.networking;

import android.app.Application;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;

import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public final class i_2 {
   public static Provider a(Provider application, Provider publishableKey, Provider workContext, Provider productUsage,
         Provider requestFactory, Provider executor, Provider logger) {
      return () -> new StripeApiRepository((Application) application.get(), (bq.a_2) publishableKey.get(),
            (CoroutineContext) workContext.get(), (Set) productUsage.get(),
            (PaymentAnalyticsRequestFactory) requestFactory.get(), (DefaultAnalyticsRequestExecutor) executor.get(),
            (ho.c_2) logger.get());
   }
}
