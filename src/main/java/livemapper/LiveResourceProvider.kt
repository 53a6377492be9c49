/*
 * Turns errors and backend channel data into texts and UI models using the app's resources.
 */
package livemapper

import android.content.res.Resources
import app.data.LiveChannelResponse
import br.com.velrerix.R
import br.com.velrerix.presentation.live.ChannelType
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.LiveTransmissionUI
import java.io.IOException

/** The live screens' texts, and a channel as shown (an untitled one gets the default title). */
class LiveResourceProvider(
    private val resources: Resources,
) {
    /**
     * Connection failures, seen as an IOException, get their own message; every other error gets
     * the generic one.
     */
    fun errorMessage(error: Throwable): String =
        resources.getString(if (error is IOException) R.string.live_error_connection else R.string.live_error_generic)

    fun transmissionError(): String = resources.getString(R.string.live_transmission_error)

    /**
     * The type goes through ChannelType.of, and a missing transmission stays null.
     */
    fun channel(channel: LiveChannelResponse) = LiveChannelUI(
        id = channel.id,
        title = channel.title ?: resources.getString(R.string.live_home_title),
        type = ChannelType.of(channel.type),
        url = channel.url,
        videoUrl = channel.videoUrl,
        transmission = channel.transmission?.let { LiveTransmissionUI(it.id, it.title, it.description) },
    )
}
