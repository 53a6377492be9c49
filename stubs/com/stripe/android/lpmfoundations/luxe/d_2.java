// Stand-in for the payment SDK's payment-method repository (the graph names no type: a new empty list); not the SDK.
package com.stripe.android.lpmfoundations.luxe;

import dagger.internal.Provider;

import java.util.ArrayList;

public final class d_2 {
   public static Provider a() {
      return ArrayList::new;
   }
}
