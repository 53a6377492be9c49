// Stand-in for the payment SDK's Link account manager; not the SDK.
package com.stripe.android.link.account;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.payments.core.analytics.h_2;

/**
 * Only holds its arguments, without the SDK's account calls.
 */
public record LinkAccountManager(LinkConfiguration configuration, Object repository, LinkEventsReporter eventsReporter,
      h_2 errorReporter) {
}
