// Stand-in for the payment SDK's provider of the preferences repository; not the SDK.
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import com.stripe.android.paymentsheet.u_2;

import kotlin.coroutines.CoroutineContext;

public final class c1_2 {
   public static u_2 a(a1_2 module, Application application, CoroutineContext workContext) {
      return new u_2(module.args(), application, workContext);
   }
}
