// Stand-in for the payment SDK's event-reporter mode; not the SDK.
package com.stripe.android.paymentsheet.injection;

import dagger.internal.Provider;

public final class x0_2 {
   public static Provider a() {
      return () -> "complete";
   }
}
