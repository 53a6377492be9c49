// Stand-in for the payment SDK's analytics-request-executor provider; not the SDK.
package com.stripe.android.core.networking;

import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class i_2 {
   public static Provider a(Provider logger, Provider workContext) {
      return () -> new DefaultAnalyticsRequestExecutor((ho.c_2) logger.get(), (CoroutineContext) workContext.get());
   }
}
