/*
 * Computes the next feeling notification date from a FeelingConfiguration.
 */
package feelingusecase

import java.util.Date
import java.util.concurrent.TimeUnit
import model.FeelingConfiguration

/** When the feeling notifications come: from the configuration's creation, every frequency days. */
class FeelingScheduler {
    /** The first sending after [now]; null while sending is off or has no frequency. */
    fun nextDate(configuration: FeelingConfiguration, now: Long = System.currentTimeMillis()): Date? {
        val start = configuration.createdAt ?: return null
        // A missing frequency becomes 0 days, which the next check turns into null.
        val every = TimeUnit.DAYS.toMillis(configuration.interventionNotificationFrequency?.toLong() ?: 0)
        if (configuration.notificationSendingEnabled != true || every <= 0) return null
        // With start at day 0, every 7 days and now at day 10, (10 - 0) / 7 + 1 = 2 periods,
        // giving day 14. Before start the result is start plus one period.
        val periods = if (now < start) 1 else (now - start) / every + 1
        return Date(start + periods * every)
    }
}
