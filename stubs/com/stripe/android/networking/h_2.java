// Stand-in for the payment SDK's payment-analytics-request-factory provider; not the SDK.
package com.stripe.android.networking;

import android.app.Application;

import dagger.internal.Provider;

import java.util.Set;

public final class h_2 {
   public static Provider a(Provider application, Provider publishableKey, Provider productUsage) {
      return () -> new PaymentAnalyticsRequestFactory((Application) application.get(), (bq.a_2) publishableKey.get(),
            (Set) productUsage.get());
   }
}
