// Stand-in for the payment SDK's elements-session repository (the graph names no type: a list of its inputs); not the SDK.
package com.stripe.android.paymentsheet.repositories;

import dagger.internal.Provider;

import java.util.Arrays;

public final class f_2 {
   public static Provider a(Provider repository, Provider configuration, Provider workContext) {
      return () -> Arrays.asList(repository.get(), configuration.get(), workContext.get());
   }
}
