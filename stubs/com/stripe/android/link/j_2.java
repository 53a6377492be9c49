// Stand-in for the payment SDK's Link configuration-coordinator provider; not the SDK.
package com.stripe.android.link;

import dagger.internal.Provider;

public final class j_2 {
   public static Provider a(Provider componentBuilder) {
      return () -> new d_2((po.b_2.a_2) componentBuilder.get());
   }
}
