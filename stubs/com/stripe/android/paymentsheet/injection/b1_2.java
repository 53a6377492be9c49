// Stand-in for the payment SDK's provider of the sheet's arguments; not the SDK.
package com.stripe.android.paymentsheet.injection;

public final class b1_2 {
   public static Object a(a1_2 module) {
      return module.args();
   }
}
