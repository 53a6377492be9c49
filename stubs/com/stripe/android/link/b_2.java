// Stand-in for the payment SDK's Link activity-contract factory (the contract: a list of its inputs); not the SDK.
package com.stripe.android.link;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Arrays;
import java.util.List;

public record b_2(Provider repository) implements Factory {
   public static b_2 a(Provider repository) {
      return new b_2(repository);
   }

   @Override
   public List get() {
      return Arrays.asList(repository.get());
   }
}
