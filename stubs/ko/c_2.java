// Stand-in for the payment SDK's logger provider; not the SDK.
package ko;

import dagger.internal.Provider;

public final class c_2 {
   public static Provider a(a_2 module, Provider enableLogging) {
      return () -> new ho.c_2((Boolean) enableLogging.get());
   }
}
