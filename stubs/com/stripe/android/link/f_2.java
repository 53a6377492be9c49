// Stand-in for the payment SDK's Link payment launcher; not the SDK.
package com.stripe.android.link;

import com.stripe.android.link.account.LinkStore;

public record f_2(po.a_2.a_3 analyticsComponentBuilder, Object activityContract, LinkStore store) {
}
