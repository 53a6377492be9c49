// Stand-in for the payment SDK's product-usage tokens; not the SDK.
package com.stripe.android.paymentsheet.injection;

import java.util.HashSet;
import java.util.Set;

public final class w0_2 {
   public static final w0_2 a = new w0_2();

   public Set c() {
      return new HashSet();
   }
}
