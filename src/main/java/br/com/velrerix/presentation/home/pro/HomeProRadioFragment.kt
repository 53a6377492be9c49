/*
 * Runs a radio player on the home screen by binding to RadioPlayerService and mirroring the bound
 * RadioPlayer's state into HomeProRadioViewModel LiveData. The fragment registers itself as the
 * player's observer, so each status change lands in radioViewModel.status, whose observer reacts:
 * it plays after PREPARED, tears the service down after STOPPED and shows a toast after
 * FAIL_PREPARED. User actions arrive through actionEvents and either start the service, prepare a
 * radio or call player methods directly. When the service connects, serviceStopped decides whether
 * the fragment pushes its own radio list to the player or pulls the list from a player that is
 * already running.
 */
package br.com.velrerix.presentation.home.pro

import analytics.AnalyticsEvent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import br.com.velrerix.StringResources
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.service.RadioPlayerService
import databinding.HomeProRadioBinding
import entity.RadioEntity
import livedata.reset
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

class HomeProRadioFragment : Fragment(), MediaPlayerObserver {

    private val sharedViewModel by sharedViewModel<HomeProViewModel>()

    private val radioViewModel by viewModel<HomeProRadioViewModel>()

    private lateinit var binding: HomeProRadioBinding

    private var player: RadioPlayer? = null

    /**
     * Set from bindService's return value, before onServiceConnected runs, so it can be true while
     * player is still null; it stops startRadioService from binding twice and gates unbinding.
     */
    private var bound = false

    /**
     * True means this fragment started the service itself, so on connect its list is pushed to the
     * player; bindRadioService sets it false to make connect pull state from the player instead.
     */
    private var serviceStopped = true

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            player = (service as RadioPlayerService.LocalBinder).getService().getRadioPlayer()
            player?.registerObserver(this@HomeProRadioFragment)
            bound = true

            // Fresh service: seed the player with the current list and index, falling back to an
            // empty list and index 0 when the LiveData is null, then prepare it; the resulting
            // PREPARED status makes the status observer call play.
            if (serviceStopped) {
                player?.radioList = radioViewModel.radios.value ?: listOf()
                player?.selectedRadioPos = radioViewModel.index.value ?: 0
                radioViewModel.status.value = player?.playerStatus
                player?.prepareRadio()
            } else {
                // Already-running service: rebuild the view model's items from the player's list,
                // using id 0 because only title, image and resource are carried over.
                radioViewModel.radios.value =
                    player?.radioList?.map { HomeProRadioItem(RadioEntity(0, it.title, it.image, it.resource)) }
                radioViewModel.index.value = player?.selectedRadioPos
                radioViewModel.status.value = player?.playerStatus
            }
        }

        // Only drops the local reference; it neither unbinds nor stops the service.
        override fun onServiceDisconnected(name: ComponentName?) {
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        player?.removeObserver(this)
        player = null
        bound = false
    }

    private fun observeViewModels() {
        radioViewModel.status.observe(viewLifecycleOwner) { mediaStatus ->
            when (mediaStatus) {
                (MediaPlayerStatus.PREPARED) -> {
                    player?.play()
                    // Writing PLAYING re-triggers this observer, which then falls through to the
                    // else branch.
                    radioViewModel.status.value = MediaPlayerStatus.PLAYING
                }
                (MediaPlayerStatus.CHANGED_RADIO) -> radioViewModel.index.value = player?.selectedRadioPos
                (MediaPlayerStatus.STOPPED) -> {
                    player?.removeObserver(this)
                    // Unbind and stop only when bound, then reset both flags so the next PLAY
                    // starts a fresh service.
                    if (bound) {
                        requireActivity().unbindService(serviceConnection)
                        requireActivity().stopService(Intent(requireContext(), RadioPlayerService::class.java))
                        player = null
                        serviceStopped = true
                        bound = false
                    }
                }
                (MediaPlayerStatus.FAIL_PREPARED) -> {
                    ToastUtils.show(
                        requireContext(),
                        requireContext().getString(StringResources.remote_view_radio_player_error)
                    )
                }
                else -> Unit
            }
        }

        // The feed replaces the list only while unbound, so a feed refresh never overwrites the
        // list of a connected player; the index is reset at the same time.
        sharedViewModel.feedItems.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty().not() && bound.not()) {
                radioViewModel.radios.value = list
                radioViewModel.index.reset()
            }
        }
    }

    /**
     * A hidden button keeps an alpha of 0.5 by default, so it is dimmed if it is shown again
     * without going through this method.
     */
    private fun updateNextButton(showAlpha: Float = 1f, hideAlpha: Float = 0.5f, showButton: Boolean) {
        if (showButton) {
            binding.homeRadioNextButton.show()
            binding.homeRadioNextButton.alpha = showAlpha
        } else {
            binding.homeRadioNextButton.hide()
            binding.homeRadioNextButton.alpha = hideAlpha
        }
    }

    private fun updatePreviousButton(showAlpha: Float = 1f, hideAlpha: Float = 0.5f, showButton: Boolean) {
        if (showButton) {
            binding.homeRadioPreviousButton.show()
            binding.homeRadioPreviousButton.alpha = showAlpha
        } else {
            binding.homeRadioPreviousButton.hide()
            binding.homeRadioPreviousButton.alpha = hideAlpha
        }
    }

    private fun handleActions(action: HomeProRadioFragmentActions) {
        when (action) {
            // Three cases: no player yet starts and binds the service; a FREE player is prepared
            // again; any other status resumes with play. All three are tracked, the first two as
            // "start".
            HomeProRadioFragmentActions.PLAY -> {
                if (player == null) {
                    trackAction("start")
                    startRadioService()
                } else if (player?.playerStatus == MediaPlayerStatus.FREE) {
                    trackAction("start")
                    player?.prepareRadio()
                } else {
                    trackAction("play")
                    player?.play()
                }
            }
            HomeProRadioFragmentActions.PAUSE -> {
                trackAction("pause")
                player?.pause()
            }
            HomeProRadioFragmentActions.NEXT_RADIO -> {
                trackAction("change")
                // If the safe call yields null, for example with no bound player, the index moves
                // only in the view model; a null index stays null.
                player?.nextRadio() ?: run { radioViewModel.index.value = radioViewModel.index.value?.inc() }
            }
            HomeProRadioFragmentActions.PREVIOUS_RADIO -> {
                trackAction("change")
                player?.previousRadio() ?: run { radioViewModel.index.value = radioViewModel.index.value?.dec() }
            }
        }
    }

    private fun isServiceRunning(): Boolean {
        return RadioPlayerService.isRunning()
    }

    /**
     * Starts the service in the foreground before binding, so it outlives the binding;
     * serviceStopped true makes onServiceConnected push this fragment's list.
     */
    private fun startRadioService() {
        if (bound) return
        val intent = Intent(requireActivity().applicationContext, RadioPlayerService::class.java)
        ContextCompat.startForegroundService(requireActivity().applicationContext, intent)
        bound = requireActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        serviceStopped = true
    }

    /**
     * Binds only to a service that is already running; serviceStopped false makes
     * onServiceConnected adopt the player's list, index and status.
     */
    private fun bindRadioService() {
        if (RadioPlayerService.isRunning()) {
            val intent = Intent(requireActivity().applicationContext, RadioPlayerService::class.java)
            bound = requireActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            serviceStopped = false
        }
    }

    private fun bindIfServiceActive() {
        if (isServiceRunning()) {
            bindRadioService()
        }
    }

    private fun trackAction(action: String) {
        AnalyticsEvent().also { event ->
            event.addParameter("action", action)
            event.send(requireContext(), "radio")
        }
    }

    fun observeControls() {
        radioViewModel.hasNext.observe(viewLifecycleOwner) {
            updateNextButton(showButton = it)
        }

        radioViewModel.hasPrevious.observe(viewLifecycleOwner) {
            updatePreviousButton(showButton = it)
        }

        // Null events are skipped, so only real actions reach handleActions.
        radioViewModel.actionEvents.observe(viewLifecycleOwner) { action ->
            action?.also { handleActions(action) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Resolve the view model before the layout is inflated
        radioViewModel

        // Giving the binding the view lifecycle owner lets layout expressions on radioViewModel
        // update as its LiveData changes.
        binding = HomeProRadioBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = radioViewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before binding, so the status written when the service connects
        // reaches the status observer.
        observeViewModels()
        observeControls()
        bindIfServiceActive()
    }

    /**
     * Called by the bound player; routing its status through the LiveData keeps all reactions in
     * the single status observer.
     */
    override fun onStatusChange(status: MediaPlayerStatus) {
        radioViewModel.status.value = status
    }

    /**
     * Unbinds without stopping the service, so playback goes on; a new instance reattaches through
     * bindIfServiceActive.
     */
    override fun onDestroy() {
        player?.removeObserver(this)
        player = null
        if (bound) {
            requireActivity().unbindService(serviceConnection)
        }
        serviceStopped = true
        bound = false
        super.onDestroy()
    }
}
