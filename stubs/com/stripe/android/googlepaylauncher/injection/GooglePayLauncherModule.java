// Stand-in for the payment SDK's Google Pay launcher module; not the SDK.
package com.stripe.android.googlepaylauncher.injection;

/**
 * Empty, unlike the SDK's module, which declares bindings.
 */
public final class GooglePayLauncherModule {
}
