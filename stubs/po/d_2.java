// Stand-in for the payment SDK's consumers API service (the graph names no type: a list of its inputs); not the SDK.
package po;

import dagger.internal.Provider;

import java.util.Arrays;

public final class d_2 {
   public static Provider a(Provider logger, Provider workContext) {
      return () -> Arrays.asList(logger.get(), workContext.get());
   }
}
