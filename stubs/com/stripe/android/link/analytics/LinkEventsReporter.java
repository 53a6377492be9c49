// Stand-in for the payment SDK's Link events reporter; not the SDK.
package com.stripe.android.link.analytics;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.analytics.h_2;

import kotlin.coroutines.CoroutineContext;

public record LinkEventsReporter(DefaultAnalyticsRequestExecutor executor, PaymentAnalyticsRequestFactory requestFactory,
      h_2 errorReporter, CoroutineContext workContext, ho.c_2 logger, Object durationProvider) {
}
