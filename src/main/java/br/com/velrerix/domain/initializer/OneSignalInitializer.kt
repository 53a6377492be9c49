/*
 * Initializes the OneSignal push SDK with the app id stored in the preferences sub-group, and
 * registers a handler for notification clicks. It depends on PreferencesInitializer, so
 * AppPreferences can be read here. When no app id is stored, nothing is set up. A click either
 * restarts the task at SplashActivity with the deep link passed along, or opens the link directly
 * as a VIEW intent.
 */
package br.com.velrerix.domain.initializer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.startup.Initializer
import br.com.velrerix.activities.SplashActivity
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.NotificationDeepLinkResolver
import preferences.AppPreferences
import java.util.Locale

class OneSignalInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initOneSignal(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(PreferencesInitializer::class.java)
    }

    private fun initOneSignal(context: Context) {
        // If the sub-group or its id is null, all OneSignal setup is skipped, including the click
        // listener.
        val oneSignalAppId = AppPreferences.getInstance().getSubGroup()?.onesignalAppId
        oneSignalAppId?.let {
            // Setup runs in an IO coroutine, so create returns before OneSignal is initialized.
            CoroutineScope(Dispatchers.IO).launch {

                OneSignal.initWithContext(context = context, appId = oneSignalAppId)
                OneSignal.Debug.logLevel = LogLevel.ERROR
                OneSignal.consentGiven = true
                val oneSignalUser = OneSignal.User
                // This is the device's default ISO language code, for example "pt" for a Brazilian
                // Portuguese locale.
                val languageCode = Locale.getDefault().language
                oneSignalUser.setLanguage(languageCode)

                val clickListener = object : INotificationClickListener {
                    override fun onClick(event: INotificationClickEvent) {

                        val deepLink = NotificationDeepLinkResolver().resolve(event.notification)

                        // Without a link or a session the app is restarted from the splash screen
                        if (deepLink.isBlank() || AppPreferences.getInstance().getSession() == null) {
                            // makeRestartActivityTask clears the current task and starts
                            // SplashActivity as its new root.
                            val intent = Intent.makeRestartActivityTask(
                                Intent(context, SplashActivity::class.java).component
                            )
                            // The link is attached even when it is blank.
                            intent.putExtra(SplashActivity.DEEP_LINK_URI, deepLink)
                            context.startActivity(intent)
                        } else {
                            try {
                                val browse = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).apply {
                                    // NEW_TASK is required to start an activity from a
                                    // non-Activity context such as the one Startup passes.
                                    // REORDER_TO_FRONT brings an already running target activity
                                    // forward instead of creating a new one.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                }

                                context.startActivity(browse)
                            } catch (e: ActivityNotFoundException) {
                                // No activity can open the link; the click is ignored
                            }
                        }
                    }
                }

                // The listener is registered only after initWithContext, in the same coroutine, so
                // it exists only when an app id was found.
                OneSignal.Notifications.addClickListener(clickListener)
            }
        }
    }
}
