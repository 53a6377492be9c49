// Stand-in for the payment SDK's Link analytics component and its builder; not the SDK.
package po;

import com.stripe.android.link.analytics.b_2;

public interface a_2 {
   b_2 a();

   interface a_3 {
      a_2 build();
   }
}
