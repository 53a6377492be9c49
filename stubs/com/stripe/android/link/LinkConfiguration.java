// Stand-in for the payment SDK's Link configuration; not the SDK.
package com.stripe.android.link;

/**
 * Empty, unlike the SDK's, which carries Link settings.
 */
public final class LinkConfiguration {
}
