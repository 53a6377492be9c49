// Stand-in for the payment SDK's Bacs mandate launcher factory provider; not the SDK.
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.b_2;

import dagger.internal.Provider;

public final class n0_2 {
   public static Provider a() {
      return b_2::new;
   }
}
