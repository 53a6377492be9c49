package analytics

import android.content.Context
import android.os.Bundle

/**
 * One analytics event: its parameters are collected, then handed to the analytics service.
 */
class AnalyticsEvent {
    private val parameters = Bundle()

    fun addParameter(key: String, value: String) = parameters.putString(key, value)

    fun send(context: Context, event: String) = AnalyticsService.log(context, event, parameters)
}
