// Stand-in for the payment SDK's work-context provider; not the SDK.
package ko;

import dagger.internal.Provider;

import kotlinx.coroutines.Dispatchers;

public final class f_2 {
   public static Provider a(d_2 module) {
      return Dispatchers::getIO;
   }
}
