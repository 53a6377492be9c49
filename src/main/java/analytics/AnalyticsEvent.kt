/*
 * Stores every value in one Bundle under its key, so a later call with the same key replaces the
 * earlier value. When send or log is called, that Bundle goes with the event name and Context to
 * AnalyticsService.log.
 */
package analytics

import android.content.Context
import android.os.Bundle

/**
 * One analytics event: its parameters are collected, then handed to the analytics service. The
 * screens name the same steps differently, so each form is here.
 */
class AnalyticsEvent {
    private val parameters = Bundle()

    fun addParameter(key: String, value: String) = parameters.putString(key, value)

    /**
     * addParam and put store any value as its toString(); a null value stores a null string under
     * the key.
     */
    fun addParam(key: String, value: Any?) = parameters.putString(key, value?.toString())

    fun put(key: String, value: Any?) = parameters.putString(key, value?.toString())

    fun putParam(key: String, value: String) = parameters.putString(key, value)

    fun putString(key: String, value: String) = parameters.putString(key, value)

    fun putInt(key: String, value: Int) = parameters.putInt(key, value)

    fun send(context: Context, event: String) = AnalyticsService.log(context, event, parameters)

    fun log(context: Context, event: String) = send(context, event)
}
