// Stand-in for the payment SDK's analytics request executor; not the SDK.
package com.stripe.android.core.networking;

import kotlin.coroutines.CoroutineContext;

/**
 * Only holds its arguments, while the SDK's executor sends analytics requests.
 */
public record DefaultAnalyticsRequestExecutor(ho.c_2 logger, CoroutineContext workContext) {
}
