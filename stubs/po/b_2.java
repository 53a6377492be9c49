// Stand-in for the payment SDK's Link component and its builder; not the SDK.
package po;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.account.LinkAccountManager;
import com.stripe.android.link.ui.inline.InlineSignupViewModel;

public abstract class b_2 {
   public abstract LinkConfiguration a();

   public abstract InlineSignupViewModel b();

   public abstract LinkAccountManager c();

   public interface a_2 {
      a_2 a(LinkConfiguration configuration);

      b_2 build();
   }
}
