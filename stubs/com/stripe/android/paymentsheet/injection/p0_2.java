// Stand-in for the payment SDK's enable-logging flag; not the SDK.
package com.stripe.android.paymentsheet.injection;

import dagger.internal.Provider;

public final class p0_2 {
   public static Provider a() {
      return () -> false;
   }
}
