// Stand-in for the payment SDK's error-reporter factory; not the SDK.
package com.stripe.android.payments.core.analytics;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.d_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

public record i_2(Provider executor, Provider requestFactory) implements Factory {
   public static i_2 a(Provider executor, Provider requestFactory) {
      return new i_2(executor, requestFactory);
   }

   @Override
   public h_2 get() {
      return new h_2((DefaultAnalyticsRequestExecutor) executor.get(), (d_2) requestFactory.get());
   }
}
