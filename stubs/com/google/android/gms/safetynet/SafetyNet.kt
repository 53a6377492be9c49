// Stand-in for Google Play services' reCAPTCHA (SafetyNet), a verification service of the device (not available here).
package com.google.android.gms.safetynet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SafetyNet {
    fun getClient(activity: Activity) = SafetyNetClient()

    /**
     * Always succeeds at once here, while in Play services verification can fail.
     */
    class SafetyNetClient {
        /** The device passes: a token, through a completed task. */
        fun verifyWithRecaptcha(siteKey: String): Task<RecaptchaTokenResponse> = Tasks.forResult(RecaptchaTokenResponse("recaptcha:$siteKey"))
    }

    class RecaptchaTokenResponse(val tokenResult: String?)
}
