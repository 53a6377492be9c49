package br.com.velrerix.presentation.youtube

import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import options.PlayerOptions

fun YouTubePlayerView.initialize(listener: YouTubePlayerListener, options: PlayerOptions) =
    initialize(listener, options.iFramePlayerOptions)

/** Plays a video (its link or id) from [startSeconds] percent of it. */
fun VelreRixPlayerView.loadVideo(videoId: String, startSeconds: Float, lifecycle: Lifecycle) =
    initPlayer(videoId, startSeconds, lifecycle)
