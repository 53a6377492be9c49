// Stand-in for the payment SDK's is-flow-controller flag; not the SDK.
package com.stripe.android.paymentsheet.injection;

import dagger.internal.Provider;

public final class y0_2 {
   public static Provider a() {
      return () -> false;
   }
}
