// Stand-in for the payment SDK's preferences repository; not the SDK.
package com.stripe.android.paymentsheet;

import android.app.Application;

import kotlin.coroutines.CoroutineContext;

public record u_2(Object args, Application application, CoroutineContext workContext) {
}
