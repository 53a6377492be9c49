/*
 * Hosts a YouTube player that starts a video at a stored watch percentage and moves the player in
 * and out of a fullscreen container along with the screen orientation. initPlayer ties the player
 * view to a lifecycle, keeps the optional playback callback, installs the fullscreen listener,
 * initializes the player with a PlayerEventListener and registers a back-press handler. That
 * listener stores the ready player, loads the video, tracks position and duration, and seeks once
 * when the first duration arrives. isFullscreen, set by the fullscreen listener, decides what back
 * presses and orientation changes do.
 */
package br.com.velrerix.presentation.youtube

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import br.com.velrerix.R
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import callbacks.PlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import databinding.PlayerViewBinding
import helpers.getActivity
import helpers.toInt
import utils.YoutubeUtils

class VelreRixPlayerView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        // This stays null until onReady stores it, so the safe calls skip seeks and fullscreen
        // toggles made before then.
        var youTubePlayer: YouTubePlayer? = null
        private var playCallback: PlayerCallback? = null

        private var isFullscreen = false
        private var backPressedCallback: OnBackPressedCallback? = null

        // This is 0 until the first duration report, and trackWatchProgress relies on that to seek
        // only once.
        var totalTime = 0F
            private set
        var currentTime = 0F
            private set

        // As a getter, it builds new options from the current flags on each read. loadVideo reads
        // it after readAttributes has set enableFullscreen.
        private val playerOptions: IFramePlayerOptions
            get() =
                IFramePlayerOptions.Builder()
                    .controls(toInt(showControls))
                    .rel(toInt(showInfo))
                    .fullscreen(toInt(enableFullscreen))
                    .build()

        // It is assigned nowhere else, so the rel option is always built from false.
        private var showInfo = false

        private var enableFullscreen = true

        private val showControls = true

        // It is inflated with attachToRoot true, so its views become children of this FrameLayout.
        // It is declared before init, so it exists before the attributes are read.
        private val binding = PlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            readAttributes(attrs)
        }

        private fun setScreenOrientation(
            orientation: Int,
        ) {
            val activity = context.getActivity()
            val currentOrientation = activity.requestedOrientation

            // The write is skipped when the activity already requests that orientation.
            if (currentOrientation != orientation) {
                activity.requestedOrientation = orientation
            }
        }

        // Only acts on the first duration update, before the total time is known.
        private fun trackWatchProgress(
            videoDuration: Float,
            startPercentage: Float,
        ) {
            // A zero percentage never seeks, and totalTime is 0 only before the first duration
            // is stored.
            if (startPercentage != 0F && totalTime == 0F) {
                reportWatchProgress(videoDuration, startPercentage)
            }
        }

        private fun registerBackPressCallback() {
            // This throws ClassCastException if the hosting activity is not an AppCompatActivity.
            val activity = context.getActivity() as AppCompatActivity

            // The callback of an earlier call is removed, so one stays registered.
            backPressedCallback?.remove()
            backPressedCallback = activity.onBackPressedDispatcher.addCallback {
                // Outside fullscreen, the callback disables itself and dispatches again, so the
                // press reaches the next handler. In fullscreen, the press is used to leave
                // fullscreen.
                if (!isFullscreen) {
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                } else {
                    youTubePlayer?.toggleFullscreen()
                }
            }
        }

        private fun readAttributes(attrs: AttributeSet?) {
            val typedArray =
                context.obtainStyledAttributes(
                    /* set = */ attrs,
                    /* attrs = */ R.styleable.VelreRixPlayerView,
                )

            // Only this attribute is read; if the XML omits it, fullscreen stays enabled.
            enableFullscreen =
                typedArray.getBoolean(
                    /* index = */
                    R.styleable.VelreRixPlayerView_enableFullscreen,
                    /* defValue = */
                    true,
                )

            // After recycle, the TypedArray must not be read again.
            typedArray.recycle()
        }

        // Each call builds a new PlayerEventListener bound to the given URL and start percentage.
        val youtubePlayerListener =
            { url: String, time: Float ->
                createPlayerListener(url, time)
            }

        // time is the start percentage, and 0 starts from the beginning. Each call replaces the
        // back-press callback on the activity.
        fun initPlayer(
            url: String,
            time: Float,
            lifecycle: Lifecycle,
            playCallback: PlayerCallback? = null,
        ) {
            lifecycle.addObserver(binding.youTubePlayerView)

            this.playCallback = playCallback

            loadVideo(url, time)
            registerBackPressCallback()
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            // Landscape enters fullscreen and portrait leaves it. The isFullscreen check prevents
            // a toggle in the wrong direction, for example landscape while already fullscreen.
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    if (!isFullscreen) {
                        youTubePlayer?.toggleFullscreen()
                    }
                }

                Configuration.ORIENTATION_PORTRAIT -> {
                    if (isFullscreen) {
                        youTubePlayer?.toggleFullscreen()
                    }
                }
            }
        }

        // Seeks to the given percentage of the video unless it is almost fully watched.
        private fun reportWatchProgress(
            videoDuration: Float,
            startPercentage: Float,
        ) {
            // For example, a 200 s video with 40 gives 200 × 40 / 100 = 80 s. At 95 or more,
            // playback stays at the start.
            if (startPercentage < 95) {
                val startPosition = videoDuration * startPercentage / 100

                // A zero duration gives 0 here, so no seek is made.
                if (startPosition != 0F) {
                    youTubePlayer?.seekTo(startPosition)
                }
            }
        }

        private fun setupFullscreen() {
            binding.youTubePlayerView.addFullscreenListener(
                object : FullscreenListener {
                    override fun onExitFullscreen() {
                        isFullscreen = false
                        // Hiding and emptying the container returns the layout to its inline
                        // state.
                        binding.fullScreenViewContainer.hide()
                        binding.fullScreenViewContainer.removeAllViews()

                        // Forces portrait first, then hands rotation back to the sensor.
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    }

                    override fun onEnterFullscreen(
                        fullscreenView: View,
                        exitFullscreen: () -> Unit,
                    ) {
                        isFullscreen = true
                        binding.fullScreenViewContainer.show()
                        binding.fullScreenViewContainer.addView(fullscreenView)

                        // Sensor landscape allows either landscape direction while in fullscreen.
                        setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    }
                },
            )
        }

        private fun loadVideo(
            url: String,
            time: Float,
        ) {
            // The fullscreen listener is added before initialize, so it is already in place when
            // the player starts.
            setupFullscreen()

            binding.youTubePlayerView.initialize(
                youtubePlayerListener(
                    url,
                    time,
                ),
                playerOptions,
            )
        }

        private fun createPlayerListener(
            url: String,
            time: Float,
        ): PlayerEventListener {
            return PlayerEventListener(
                url = url,
                time = time,
            )
        }

        // As an inner class, it reaches the creating view's binding, playCallback and time fields.
        // Its time is the start percentage passed to initPlayer.
        inner class PlayerEventListener(
            private val url: String,
            private val time: Float,
        ) : AbstractYouTubePlayerListener() {
            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState,
            ) {
                when (state) {
                    PlayerConstants.PlayerState.PLAYING -> {
                        binding.loadingView.hide()
                        // The callback fires on every change into PLAYING, not only the first.
                        playCallback?.onVideoPlaying()
                    }
                    // The loading view stays visible until the video plays, is cued or an error
                    // occurs.
                    PlayerConstants.PlayerState.VIDEO_CUED -> {
                        binding.loadingView.hide()
                    }
                    else -> {}
                }
            }

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError,
            ) {
                super.onError(youTubePlayer, error)
                binding.loadingView.hide()
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)

                // Storing the player here makes it available to seeks, fullscreen toggles and
                // callers.
                this@VelreRixPlayerView.youTubePlayer = youTubePlayer

                val videoId =
                    YoutubeUtils.getYoutubeId(url)

                // Loading always starts at 0 seconds; the stored percentage is applied later, in
                // onVideoDuration, once the duration is known.
                youTubePlayer.loadVideo(videoId, 0F)
            }

            override fun onCurrentSecond(
                youTubePlayer: YouTubePlayer,
                currentPosition: Float,
            ) {
                currentTime = currentPosition
            }

            override fun onVideoDuration(
                youTubePlayer: YouTubePlayer,
                videoDuration: Float,
            ) {
                // This must run before totalTime is set. On the first report totalTime is still 0,
                // so a 200 s video at 40 seeks to 80 s. Later reports find totalTime at 200 and
                // skip the seek.
                trackWatchProgress(videoDuration, time)
                totalTime = videoDuration
            }
        }

        companion object
    }
