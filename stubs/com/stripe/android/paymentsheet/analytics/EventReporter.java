// Stand-in for the payment SDK's sheet event reporter; not the SDK.
package com.stripe.android.paymentsheet.analytics;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import kotlin.coroutines.CoroutineContext;

public record EventReporter(Object mode, DefaultAnalyticsRequestExecutor executor,
      PaymentAnalyticsRequestFactory requestFactory, Object durationProvider, CoroutineContext workContext) {
}
