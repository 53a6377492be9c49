/*
 * The service is both started and bound and owns one RadioPlayer for its whole life. The
 * companion's running flag tells callers whether an instance exists without binding to it.
 */
package br.com.velrerix.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import br.com.velrerix.DrawableResources
import br.com.velrerix.R
import br.com.velrerix.models.player.RadioPlayer

/**
 * Keeps the radio playing in the foreground while screens come and go; they bind to reach its
 * player. The notification's stop action stops the player, whose STOPPED status ends the service.
 */
class RadioPlayerService : Service() {
    /**
     * One player per instance; bound clients get this same player through getRadioPlayer.
     */
    private val radioPlayer = RadioPlayer()

    inner class LocalBinder : Binder() {
        fun getService() = this@RadioPlayerService
    }

    fun getRadioPlayer() = radioPlayer

    override fun onBind(intent: Intent?) = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        // Cleared in onDestroy; both run on the main thread, like all service callbacks.
        running = true
        // The channel must exist before startForeground posts to it; creating an existing channel
        // again does no harm.
        getSystemService<NotificationManager>()!!.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.radio_channel), NotificationManager.IMPORTANCE_LOW),
        )
        // Sends ACTION_STOP back to this service, where onStartCommand handles it.
        val stop = PendingIntent.getService(
            this, 0, Intent(this, RadioPlayerService::class.java).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE,
        )
        startForeground(
            1,
            NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(DrawableResources.ic_play)
                .setContentTitle(getString(R.string.radio_channel))
                .addAction(0, getString(R.string.radio_stop), stop)
                .build(),
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other command, including a null intent, changes nothing.
        if (intent?.action == ACTION_STOP) radioPlayer.stop()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = false
        // Stopping the player here too keeps audio from outliving the service.
        radioPlayer.stop()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "radio"
        private const val ACTION_STOP = "stop"
        private var running = false

        fun isRunning() = running
    }
}
