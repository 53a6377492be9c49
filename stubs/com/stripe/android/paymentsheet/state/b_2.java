// Stand-in for the payment SDK's Link account-status provider (the graph names no type: a list of its inputs); not the SDK.
package com.stripe.android.paymentsheet.state;

import dagger.internal.Provider;

import java.util.Arrays;

public final class b_2 {
   public static Provider a(Provider linkConfigurationCoordinator) {
      return () -> Arrays.asList(linkConfigurationCoordinator.get());
   }
}
