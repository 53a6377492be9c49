// Stand-in for the payment SDK's Link configuration coordinator; not the SDK.
package com.stripe.android.link;

public record d_2(po.b_2.a_2 componentBuilder) {
}
