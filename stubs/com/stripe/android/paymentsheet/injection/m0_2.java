// Stand-in for the payment SDK's analytics-request-factory factory; not the SDK.
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import com.stripe.android.core.networking.d_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

public record m0_2(Provider application, Provider configuration) implements Factory {
   public static m0_2 a(Provider application, Provider configuration) {
      return new m0_2(application, configuration);
   }

   public static d_2 c(Application application, Provider configuration) {
      return new d_2(application, configuration.get());
   }

   @Override
   public d_2 get() {
      return c((Application) application.get(), configuration);
   }
}
