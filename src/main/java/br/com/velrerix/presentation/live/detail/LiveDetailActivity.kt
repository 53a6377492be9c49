/*
 * Hosts a live channel's detail screen: the channel parcel passed through the launch intent seeds
 * the view model, and the view model's LiveData drives the rest. A channel emission starts either
 * YouTube playback or a streaming VideoView inside the player container, while screen emissions
 * swap the content fragment and work-request emissions attach a WorkManager observer whose final
 * states go back to the view model. Orientation is tracked in isLandscape and fullscreenPending;
 * once a streaming channel has started, each configuration change updates the window flags and
 * player size, records the orientation and returns control to the sensor two seconds later.
 */
package br.com.velrerix.presentation.live.detail

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

import analytics.AnalyticsEvent

import br.com.velrerix.LayoutResources
import br.com.velrerix.R
import br.com.velrerix.databinding.LiveDetailActivityBinding
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.live.ChannelType
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModelParameters
import br.com.velrerix.presentation.youtube.loadVideo

import com.devbrackets.android.exomedia.ui.widget.VideoView

import observer.EventObserver as CallbackObserver

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import payment.PaymentData

import util.KeyboardUtils

import bindingdelegate.ViewBindingFactory

class LiveDetailActivity : BaseActivity(), LiveDetailHost {
    /**
     * These helpers take the activity as a parameter and reach into its members, so the activity's
     * logic is split between this object and the instance methods below.
     */
    companion object Launcher {
        /**
         * The channel travels as a Parcelable extra under PARAM_CHANNEL, the same key
         * buildChannelParameters reads back when the view model is first created.
         */
        fun start(activity: Activity, channel: LiveChannelUI) {
            val intent = Intent(activity, LiveDetailActivity::class.java).apply {
                putExtra("PARAM_CHANNEL", channel)
            }
            activity.startActivity(intent)
        }

        fun restoreSensorOrientation(activity: LiveDetailActivity) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        /**
         * Supplies the payment view model with a null first parameter and a
         * PaymentViewModelParameters wrapping a fresh PaymentData.
         */
        fun buildPaymentParameters(): ParametersHolder {
            return parametersOf(
                null,
                PaymentViewModelParameters(PaymentData())
            )
        }

        fun buildChannelParameters(activity: LiveDetailActivity): ParametersHolder {
            // The safe cast yields null when the extra is absent or is not a LiveChannelUI, so the
            // view model receives a null channel instead of a crash.
            val channel = activity.intent.getParcelableExtra<Parcelable>("PARAM_CHANNEL")
            return parametersOf(channel as? LiveChannelUI)
        }

        /**
         * A null channel or any type other than YOUTUBE and STEAMING falls to the empty branch and
         * plays nothing.
         */
        fun handleChannelChange(activity: LiveDetailActivity, channelUI: LiveChannelUI?) {
            when (channelUI?.type) {
                ChannelType.YOUTUBE -> activity.playYoutubeVideo(channelUI)
                ChannelType.STEAMING -> {
                    // Set before playback so each configuration change updates isLandscape and
                    // schedules the sensor restore.
                    activity.fullscreenPending = true
                    activity.isLandscape = activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    activity.playStreamingVideo(channelUI)
                }

                else -> {}
            }
        }

        /**
         * Each emission of workRequest calls this again and adds one more observer; every observer
         * is bound to the activity's lifecycle and skips null WorkInfo.
         */
        fun observeWorkInfo(activity: LiveDetailActivity, workRequest: WorkRequest) {
            WorkManager.getInstance(activity.application)
                .getWorkInfoByIdLiveData(workRequest.id)
                .observe(activity) { workInfo ->
                    workInfo?.let { handleWorkState(activity, it) }
                }
        }

        /**
         * Only the SUCCEEDED and FAILED states reach the view model; enqueued, running, blocked
         * and cancelled states are ignored.
         */
        fun handleWorkState(activity: LiveDetailActivity, workInfo: WorkInfo) {
            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {
                    activity.liveDetailViewModel.onWorkSucceeded(workInfo.outputData)
                }

                WorkInfo.State.FAILED -> {
                    activity.liveDetailViewModel.onWorkFailed()
                }

                else -> {}
            }
        }

        fun loadTransmissionScreen(
            activity: LiveDetailActivity,
            screen: LiveDetailViewModel.LiveScreen
        ) {
            val channel = activity.liveDetailViewModel.channel.value
            // For a transmission id of 42 the path is /api/v1/transmission/42/; the screen's enum
            // name also becomes the fragment tag.
            val transmissionPath = "/api/v1/transmission/${channel?.transmission?.id}/"
            val fragment = LiveScreenFragmentFactory.createFragment(screen, transmissionPath)
            activity.replaceFragment(fragment, screen.name)
        }

        /**
         * The controls call back into the activity for fullscreen toggling and screen navigation,
         * and use the view model as their delegate.
         */
        fun createVideoControls(activity: LiveDetailActivity): LiveVideoControls {
            return LiveVideoControls(
                context = activity,
                goFullScreenAction = activity::goFullScreen,
                actionNavigation = activity::goToFragment,
                delegate = activity.liveDetailViewModel,
                listener = activity
            )
        }

        fun startPlayback(videoView: VideoView) {
            videoView.start()
        }
    }

    val binding: LiveDetailActivityBinding by ViewBindingFactory.activityBinding(LayoutResources.live_detail_activity)

    /**
     * Stays false until a streaming channel starts; nothing in this class sets it back, so from
     * then on every configuration change runs the orientation tracking in onConfigurationChanged.
     */
    private var fullscreenPending = false
    /**
     * Read from the configuration when a streaming channel starts and on each configuration change.
     */
    private var isLandscape = false

    val liveDetailViewModel: LiveDetailViewModel by viewModel(
        parameters = { buildChannelParameters(this) }
    )
    private val paymentViewModel: PaymentViewModel by viewModel(
        parameters = { buildPaymentParameters() }
    )

    private var videoView: VideoView? = null
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    private val handler = Handler()
    private val sensorRestoreDelayMs = 2000L
    /**
     * Lazy, so the controls are built on first access rather than at construction, when the view
     * model is already available.
     */
    val videoControls by lazy { createVideoControls(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touch the lazy delegate so the payment view model is created with the activity
        paymentViewModel

        hideSystemUi()

        // The layout binds to the view model and, with this activity as lifecycle owner, follows
        // its LiveData; pending bindings are flushed at once.
        binding.setViewModel(liveDetailViewModel)
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        observeViewModel()
        observeScreen()
    }

    override fun goToHome() {
        liveDetailViewModel.navigateTo(LiveDetailViewModel.LiveScreen.HOME)
    }

    private fun trackScreenView() {
        val analyticsEvent = AnalyticsEvent()
        analyticsEvent.putString("screen_name", "live_detail")
        val transmission = liveDetailViewModel.transmission.value
        // content_id is added only when the transmission and its id are present, converted with
        // toInt; otherwise the event carries just screen_name.
        val liveTransmissionUI = transmission?.takeIf { it.id != null }
        liveTransmissionUI?.let { analyticsEvent.putInt("content_id", it.id.toInt()) }
        analyticsEvent.send(this, "screen_view")
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        trackScreenView()
    }

    override fun onStop() {
        // The view model is told before the superclass stops the activity.
        liveDetailViewModel.onStop()
        super.onStop()
    }

    private fun observeViewModel() {
        liveDetailViewModel.channel.observe(this) {
            handleChannelChange(this, it)
        }

        liveDetailViewModel.workRequest.observe(this) {
            observeWorkInfo(this, it)
        }
    }

    fun observeScreen() {
        // Every screen value delivered by this observer replaces the content fragment through
        // loadTransmissionScreen.
        liveDetailViewModel.screen.observe(this, CallbackObserver { screen: LiveDetailViewModel.LiveScreen ->
            loadTransmissionScreen(this, screen)
        })
    }

    /**
     * Each call creates a new VideoView and adds it to the player container; playback begins only
     * once the prepared listener fires after setMedia.
     */
    fun playStreamingVideo(channelUI: LiveChannelUI) {
        videoView = VideoView(this).apply {
            setOnPreparedListener {
                startPlayback(videoView = this)
            }
            // The title is set on the activity's shared controls before they are attached to this
            // VideoView's own videoControls property.
            this@LiveDetailActivity.videoControls.setTitle(channelUI.title)
            this.videoControls = this@LiveDetailActivity.videoControls
            setMedia(Uri.parse(channelUI.url))
        }

        binding.playerView.addView(videoView)
    }

    fun playYoutubeVideo(channelUI: LiveChannelUI) {
        // The channel url is passed as the YouTube video id (empty when null), starting at zero
        // seconds and tied to the activity lifecycle.
        binding.playerView.loadVideo(
            videoId = channelUI.url.orEmpty(),
            startSeconds = 0f,
            lifecycle = lifecycle
        )
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.viewContainerContent, fragment, tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    /**
     * Toggles by the tracked orientation rather than the current lock: with isLandscape false it
     * requests landscape, otherwise portrait; onConfigurationChanged then updates isLandscape and
     * later hands control back to the sensor.
     */
    fun goFullScreen() {
        if (!isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun goToFragment(screen: LiveDetailViewModel.LiveScreen) {
        goFullScreen()
        liveDetailViewModel.navigateTo(screen)
    }

    fun setFullscreenFlags() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun hideSystemUi() {
        // Assigning replaces any other visibility flags already on the decor view, so only the
        // fullscreen flag remains.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        supportActionBar?.hide()
    }

    /**
     * Landscape and undefined give the player the whole parent; portrait keeps full width and sets
     * height to 0. The existing params object is edited in place.
     */
    fun adjustPlayerLayout(newConfig: Configuration) {
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_UNDEFINED -> {
                val params = binding.playerView.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.playerView.invalidate()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                val params = binding.playerView.layoutParams
                params.height = 0
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.playerView.invalidate()
            }
        }
    }

    fun restoreWindowFlags() {
        // Fullscreen is cleared from the window flags while the decor view keeps its fullscreen
        // system UI flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        hideSystemUi()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_UNDEFINED -> {
                // Landscape or undefined hides the keyboard and sets the fullscreen window flag;
                // every other orientation clears it.
                KeyboardUtils.hideKeyboard(this@LiveDetailActivity)
                setFullscreenFlags()
            }
            else -> restoreWindowFlags()
        }
        adjustPlayerLayout(newConfig)

        if (fullscreenPending) {
            // Track the new orientation (undefined counts as landscape, as above), then hand
            // orientation back to the sensor after a delay
            isLandscape = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
            // Clearing pending callbacks keeps only the latest restore: two rotations 1 s apart
            // give one restore at 2000 ms after the second.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(
                { restoreSensorOrientation(this) },
                sensorRestoreDelayMs
            )
            // The controls are told the newly tracked orientation.
            videoControls.onOrientationChanged(isLandscape)
        }
    }
}
