// Stand-in for the payment SDK's Google Pay launcher factory; not the SDK.
package com.stripe.android.googlepaylauncher;

import dagger.internal.Provider;

public record h_2(Provider application, Provider repositoryFactory, Provider requestFactory, Provider executor) {
   public static h_2 a(Provider application, Provider repositoryFactory, Provider requestFactory, Provider executor) {
      return new h_2(application, repositoryFactory, requestFactory, executor);
   }
}
