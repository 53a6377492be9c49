// Stand-in for the payment SDK's API repository; not the SDK.
package com.stripe.android.networking;

import android.app.Application;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds inputs; the SDK's class calls Stripe's API.
 */
public record StripeApiRepository(Application application, bq.a_2 publishableKey, CoroutineContext workContext,
      Set productUsage, PaymentAnalyticsRequestFactory requestFactory, DefaultAnalyticsRequestExecutor executor,
      ho.c_2 logger) {
}
