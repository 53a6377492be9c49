// Stand-in for the payment SDK's Link-store provider; not the SDK.
package com.stripe.android.link.account;

import android.app.Application;

import dagger.internal.Provider;

public final class b_2 {
   public static Provider a(Provider application) {
      return () -> new LinkStore((Application) application.get());
   }
}
