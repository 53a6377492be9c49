/*
 * Supplies the Set that w0_2.a.c() provides as a Dagger factory. A single shared factory serves
 * every request.
 */
package com.stripe.android.paymentsheet.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class z0_2 implements Factory {
   public static z0_2 a() {
      return a_2.a();
   }

   public static Set c() {
      // Throws if the provided Set is null.
      return Preconditions.checkNotNullFromProvides(w0_2.a.c());
   }

   @Override
   public Set get() {
      return c();
   }

   // Holds the shared factory instance.
   public abstract static class a_2 {
      public static final z0_2 a = new z0_2();

      public static z0_2 a() {
         return a;
      }
   }
}
