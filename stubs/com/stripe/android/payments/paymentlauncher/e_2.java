// Stand-in for the payment SDK's assisted payment-launcher factory; not the SDK.
package com.stripe.android.payments.paymentlauncher;

public record e_2(g_2 factory) {
}
