// Stand-in for the payment SDK's assisted payment-launcher factory provider; not the SDK.
package com.stripe.android.payments.paymentlauncher;

import dagger.internal.Provider;

public final class f_2 {
   public static Provider b(g_2 factory) {
      return () -> new e_2(factory);
   }
}
