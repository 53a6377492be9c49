// Stand-in for the payment SDK's payment-launcher factory; not the SDK.
package com.stripe.android.payments.paymentlauncher;

import dagger.internal.Provider;

public record g_2(Provider enableLogging, Provider productUsage) {
   public static g_2 a(Provider enableLogging, Provider productUsage) {
      return new g_2(enableLogging, productUsage);
   }
}
