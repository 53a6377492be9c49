// Stand-in for the payment SDK's Link handler; not the SDK.
package com.stripe.android.paymentsheet;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkStore;

public record LinkHandler(com.stripe.android.link.f_2 launcher, com.stripe.android.link.d_2 configurationCoordinator,
      SavedStateHandle savedStateHandle, LinkStore store, po.a_2.a_3 analyticsComponentBuilder) {
}
