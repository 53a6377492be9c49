// Stand-in for the payment SDK's Link store; not the SDK.
package com.stripe.android.link.account;

import android.app.Application;

/**
 * Stores nothing, unlike the SDK's store.
 */
public record LinkStore(Application application) {
}
