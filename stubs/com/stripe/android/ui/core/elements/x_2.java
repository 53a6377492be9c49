// Stand-in for the payment SDK's external payment methods (the graph names no type: a list of their inputs); not the SDK.
package com.stripe.android.ui.core.elements;

import dagger.internal.Provider;

import java.util.Arrays;

public final class x_2 {
   public static Provider a(Provider errorReporter) {
      return () -> Arrays.asList(errorReporter.get());
   }
}
