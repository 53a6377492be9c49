// Stand-in for the payment SDK's inline Link sign-up view model; not the SDK.
package com.stripe.android.link.ui.inline;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.account.LinkAccountManager;
import com.stripe.android.link.analytics.LinkEventsReporter;

public record InlineSignupViewModel(LinkConfiguration configuration, LinkAccountManager accountManager,
      LinkEventsReporter eventsReporter, ho.c_2 logger) {
}
