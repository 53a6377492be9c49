// Stand-in for the payment SDK's Google Pay repository factory (the graph names no type: a list of its inputs); not the SDK.
package com.stripe.android.googlepaylauncher.injection;

import dagger.internal.Provider;

import java.util.Arrays;

public final class f_2 {
   public static Provider a(GooglePayLauncherModule module, Provider application, Provider logger) {
      return () -> Arrays.asList(module, application.get(), logger.get());
   }
}
