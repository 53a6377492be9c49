// Stand-in for the payment SDK's duration provider (the graph names no type: a new empty list); not the SDK.
package com.stripe.android.paymentsheet.injection;

import dagger.internal.Provider;

import java.util.ArrayList;

public final class o0_2 {
   public static Provider a() {
      return ArrayList::new;
   }
}
