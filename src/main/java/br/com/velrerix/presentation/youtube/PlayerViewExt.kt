package br.com.velrerix.presentation.youtube

import androidx.lifecycle.Lifecycle

/** Plays a video (its link or id) from [startSeconds] percent of it. */
fun VelreRixPlayerView.loadVideo(videoId: String, startSeconds: Float, lifecycle: Lifecycle) =
    initPlayer(videoId, startSeconds, lifecycle)
