// Stand-in for the payment SDK's intent confirmation interceptor; not the SDK.
package com.stripe.android.paymentsheet;

import android.app.Application;

import com.stripe.android.networking.StripeApiRepository;

public record DefaultIntentConfirmationInterceptor(Application application, StripeApiRepository repository,
      Boolean isFlowController, bq.a_2 publishableKey, bq.a_2 accountId) {
}
