// Stand-in for the payment SDK's locale provider; not the SDK.
package ko;

import dagger.internal.Provider;

import java.util.Locale;

public final class b_2 {
   public static Provider a(a_2 module) {
      return Locale::getDefault;
   }
}
