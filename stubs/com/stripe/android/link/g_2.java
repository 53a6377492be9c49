// Stand-in for the payment SDK's Link payment-launcher provider; not the SDK.
package com.stripe.android.link;

import com.stripe.android.link.account.LinkStore;

import dagger.internal.Provider;

public final class g_2 {
   public static Provider a(Provider analyticsComponentBuilder, b_2 activityContract, Provider store) {
      return () -> new f_2((po.a_2.a_3) analyticsComponentBuilder.get(), activityContract.get(),
            (LinkStore) store.get());
   }
}
