// Stand-in for the payment SDK's edit-payment-method interactor factory provider; not the SDK.
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.ui.e_2;

import dagger.internal.Provider;

public final class u0_2 {
   public static Provider a() {
      return e_2.a_2::new;
   }
}
