// Stand-in for the payment SDK's customer repository; not the SDK.
package com.stripe.android.paymentsheet.repositories;

import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.core.analytics.h_2;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public record b_2(StripeApiRepository repository, Object configuration, ho.c_2 logger, h_2 errorReporter,
      CoroutineContext workContext, Set productUsage) {
}
