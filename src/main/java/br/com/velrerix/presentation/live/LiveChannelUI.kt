/*
 * Parcelable live channel and transmission models, so both can travel in a Bundle or Intent. The
 * transmission's id is what LiveDetailViewModel hands to the transmission worker.
 */
package br.com.velrerix.presentation.live

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A live channel: [url] is what is played, [videoUrl] the video on air (none when off air). */
@Parcelize
data class LiveChannelUI(
    val id: Int,
    val title: String?,
    val type: ChannelType?,
    val url: String?,
    val videoUrl: String?,
    val transmission: LiveTransmissionUI?,
) : Parcelable

@Parcelize
data class LiveTransmissionUI(val id: Long, val title: String?, val description: String?) : Parcelable
