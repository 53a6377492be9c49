// Stand-in for the payment SDK's launcher component and its builder; not the SDK.
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

public interface v0_2 {
   d1_2.a_2 a();

   interface a_2 {
      a_2 b(Application application);

      v0_2 build();
   }
}
