// Stand-in for the payment SDK's Bacs mandate launcher factory; not the SDK.
package com.stripe.android.paymentsheet.paymentdatacollection.bacs;

public final class b_2 {
}
