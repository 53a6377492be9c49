// Stand-in for the analytics service the app reports to (not rebuilt): keeps the events it was sent.
package analytics

import android.content.Context
import android.os.Bundle

object AnalyticsService {
    val events = mutableListOf<Pair<String, Bundle>>()

    fun log(context: Context, event: String, parameters: Bundle) {
        events.add(event to Bundle(parameters))
    }
}
