// Stand-in for the payment SDK's empty marker type (the generated component passes null); not the SDK.
package com.stripe.android.paymentsheet.injection;

public final class x_2 {
}
