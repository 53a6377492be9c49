// Stand-in for the payment SDK's sheet loader; not the SDK.
package com.stripe.android.paymentsheet.state;

import com.stripe.android.link.account.LinkStore;
import com.stripe.android.payments.core.analytics.h_2;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.b_2;

import kotlin.coroutines.CoroutineContext;

public record e_2(Object prefsRepositoryFactory, Object googlePayRepositoryFactory, Object elementsSessionRepository,
      b_2 customerRepository, Object paymentMethodRepository, ho.c_2 logger, EventReporter eventReporter,
      h_2 errorReporter, CoroutineContext workContext, Object accountStatusProvider, LinkStore linkStore,
      Object externalPaymentMethods) {
}
