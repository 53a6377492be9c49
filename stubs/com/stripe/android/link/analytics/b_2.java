// Stand-in for the payment SDK's Link analytics helper; not the SDK.
package com.stripe.android.link.analytics;

public record b_2(LinkEventsReporter eventsReporter) {
}
