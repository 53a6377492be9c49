// Stand-in for the payment SDK's edit-payment-method interactor; not the SDK.
package com.stripe.android.paymentsheet.ui;

public final class e_2 {
   public static final class a_2 {
   }
}
