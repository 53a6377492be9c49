// Stand-in for the payment SDK's payment analytics request factory; not the SDK.
package com.stripe.android.networking;

import android.app.Application;

import java.util.Set;

/**
 * Holds its inputs only, while the SDK's class builds analytics requests from them.
 */
public record PaymentAnalyticsRequestFactory(Application application, bq.a_2 publishableKey, Set productUsage) {
}
