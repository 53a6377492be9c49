// Stand-in for the payment SDK's Link repository (the graph names no type: a list of its inputs); not the SDK.
package com.stripe.android.link.repositories;

import dagger.internal.Provider;

import java.util.Arrays;

public final class a_2 {
   public static Provider a(Provider publishableKey, Provider accountId, Provider repository,
         Provider consumersApiService, Provider workContext, Provider locale, Provider errorReporter) {
      return () -> Arrays.asList(publishableKey.get(), accountId.get(), repository.get(), consumersApiService.get(),
            workContext.get(), locale.get(), errorReporter.get());
   }
}
