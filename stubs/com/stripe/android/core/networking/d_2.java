// Stand-in for the payment SDK's analytics request factory; not the SDK.
package com.stripe.android.core.networking;

import android.app.Application;

public record d_2(Application application, Object configuration) {
}
