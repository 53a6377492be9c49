// Stand-in for the payment SDK's view-model module holding the sheet's arguments; not the SDK.
package com.stripe.android.paymentsheet.injection;

public record a1_2(Object args) {
}
