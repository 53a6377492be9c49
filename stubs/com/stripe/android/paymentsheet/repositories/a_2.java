// Stand-in for the payment SDK's customer-repository provider; not the SDK.
package com.stripe.android.paymentsheet.repositories;

import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.core.analytics.h_2;

import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public final class a_2 {
   public static Provider a(Provider repository, Provider configuration, Provider logger, Provider errorReporter,
         Provider workContext, Provider productUsage) {
      return () -> new b_2((StripeApiRepository) repository.get(), configuration.get(), (ho.c_2) logger.get(),
            (h_2) errorReporter.get(), (CoroutineContext) workContext.get(), (Set) productUsage.get());
   }
}
