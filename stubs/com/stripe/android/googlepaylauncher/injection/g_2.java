// Stand-in for the payment SDK's assisted Google Pay launcher factory; not the SDK.
package com.stripe.android.googlepaylauncher.injection;

import com.stripe.android.googlepaylauncher.h_2;

public record g_2(h_2 factory) {
}
