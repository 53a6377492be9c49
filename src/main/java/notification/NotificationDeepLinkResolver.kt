/*
 * Reads the launch URL carried by a OneSignal notification.
 */
package notification

import com.onesignal.notifications.INotification

class NotificationDeepLinkResolver {
    /**
     * The notification's launch URL, or an empty string when it has none.
     */
    fun resolve(notification: INotification): String = notification.launchURL.orEmpty()
}
