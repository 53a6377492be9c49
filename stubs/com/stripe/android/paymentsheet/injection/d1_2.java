// Stand-in for the payment SDK's view-model subcomponent and its builder; not the SDK.
package com.stripe.android.paymentsheet.injection;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.PaymentSheetViewModel;

public interface d1_2 {
   PaymentSheetViewModel getViewModel();

   interface a_2 {
      d1_2 build();

      a_2 b(a1_2 module);

      a_2 a(SavedStateHandle savedStateHandle);
   }
}
