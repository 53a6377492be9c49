// Stand-in for the payment SDK's preferences-repository factory (the graph names no type: a list of its inputs); not the SDK.
package com.stripe.android.paymentsheet.injection;

import dagger.internal.Provider;

import java.util.Arrays;

public final class r0_2 {
   public static Provider a(Provider application, Provider workContext) {
      return () -> Arrays.asList(application.get(), workContext.get());
   }
}
