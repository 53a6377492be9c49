// Stand-in for the payment SDK's error reporter; not the SDK.
package com.stripe.android.payments.core.analytics;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.d_2;

public record h_2(DefaultAnalyticsRequestExecutor executor, d_2 requestFactory) {
}
