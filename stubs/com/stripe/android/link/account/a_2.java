// Stand-in for the payment SDK's Link account-manager provider; not the SDK.
package com.stripe.android.link.account;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.payments.core.analytics.h_2;

import dagger.internal.Provider;

public final class a_2 {
   public static Provider a(Provider configuration, Provider repository, Provider eventsReporter,
         Provider errorReporter) {
      return () -> new LinkAccountManager((LinkConfiguration) configuration.get(), repository.get(),
            (LinkEventsReporter) eventsReporter.get(), (h_2) errorReporter.get());
   }
}
