// Stand-in for the payment SDK's assisted Google Pay launcher factory provider; not the SDK.
package com.stripe.android.googlepaylauncher.injection;

import dagger.internal.Provider;

public final class h_2 {
   public static Provider b(com.stripe.android.googlepaylauncher.h_2 factory) {
      return () -> new g_2(factory);
   }
}
