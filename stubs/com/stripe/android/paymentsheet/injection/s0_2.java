// Stand-in for the payment SDK's publishable-key supplier provider; not the SDK.
package com.stripe.android.paymentsheet.injection;

import bq.a_2;

import dagger.internal.Provider;

public final class s0_2 {
   public static Provider a(Provider configuration) {
      return () -> c(configuration);
   }

   public static a_2 c(Provider configuration) {
      return new a_2(configuration.get());
   }
}
