/*
 * Shows the live channel list and reacts to view model LiveData. `channels` picks between the
 * adapter, a single-channel view or a cleared list. `listState` drives loading, error and list
 * content through `ListStateView`. `screenState` drives whole-screen loading, content or error
 * through `LiveHomeViewStates`. A tapped channel goes to the view model and comes back on
 * `channelClicks`, which opens the detail screen when the channel has a video URL.
 */
package br.com.velrerix.presentation.live.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import analytics.AnalyticsEvent
import br.com.velrerix.R
import br.com.velrerix.databinding.LiveHomeBinding
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import observer.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.SnackbarUtils as SnackbarHelper
import state.UiState

class LiveHomeFragment : Fragment() {
    // region binding
    private lateinit var binding: LiveHomeBinding
    // endregion

    // region viewmodel
    private val viewModel: LiveHomeViewModel by viewModel()
    // endregion

    // region adapter
    private val channelAdapter = LiveChannelAdapter(onClick = { onChannelTap(it) })
    // endregion

    // region list state view
    private val listStateView = ListStateView(onRetry = { reload() })
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The lateinit `binding` is assigned only here. `setupViews` and every render helper read
        // it, so they must run after view creation.
        binding = LiveHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the detail screen logs `screen_view` again.
        trackScreenView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before observing, so the adapter and refresh wiring exist when data
        // first arrives.
        setupViews()
        observeViewModel()
        observeEvents()
    }

    // region analytics
    private fun trackScreenView() {
        val event = AnalyticsEvent()
        event.putParam("screen_name", "live_home")
        event.log(requireContext(), "screen_view")
    }
    // endregion

    private fun setupViews() {
        ListViews.setupList(
            binding = binding,
            adapter = channelAdapter,
        )
        // A refresh gesture is allowed only when the view model's `canRefresh` says so. It reloads
        // only if the view model is idle, so a pull during an ongoing load starts nothing.
        ListViews.setupRefresh(
            binding = binding,
            reloadAction = listStateView,
            canRefresh = { canRefresh() },
            onRefresh = { reloadIfIdle() },
        )
    }

    private fun canRefresh() =
        viewModel.canRefresh()

    private fun reloadIfIdle() {
        if (viewModel.isIdle()) {
            viewModel.reload()
        }
    }

    private fun reload() {
        viewModel.reload()
    }

    private fun observeViewModel() {
        // Observers are bound to `viewLifecycleOwner`, so they stop when the view is destroyed.
        // They are registered again, without duplicates, when the view is recreated.
        viewModel.channels.observe(viewLifecycleOwner) { channels -> handleChannels(channels) }
        viewModel.listState.observe(viewLifecycleOwner) { listState -> handleListState(listState) }
        viewModel.screenState.observe(
            viewLifecycleOwner,
            EventObserver { screenState: UiState<*> -> renderState(screenState) },
        )
    }

    private fun handleChannels(channels: List<LiveChannelUI>) {
        showChannels(channels)
    }

    private fun handleListState(listState: UiState<*>) {
        // A success carrying an empty list shows the empty state instead of an empty list.
        when (listState) {
            is UiState.Loading -> showLoading()
            is UiState.UiStateSuccess<*> -> updateList(listState.data as List<LiveChannelUI>)
            is UiState.Error -> showError(listState.message)
        }
    }

    private fun renderState(state: UiState<*>) {
        when (state) {
            is UiState.Loading -> LiveHomeViewStates.showLoading(binding)
            is UiState.UiStateSuccess<*> -> LiveHomeViewStates.showContent(binding)
            is UiState.Error -> LiveHomeViewStates.showError(binding, state.message) { retry() }
        }
    }

    private fun retry() {
        viewModel.retry()
    }

    // region events
    private fun observeEvents() {
        viewModel.channelClicks.observe(
            viewLifecycleOwner,
            EventObserver { channel: LiveChannelUI -> onChannelClicked(channel) },
        )
        viewModel.loading.observe(
            viewLifecycleOwner,
            EventObserver { isLoading: Boolean -> handleLoading(isLoading) },
        )
    }

    private fun onChannelClicked(channel: LiveChannelUI) {
        // A channel without a video cannot be opened
        if (channel.videoUrl.isNullOrEmpty()) {
            SnackbarHelper.show(
                requireContext(),
                binding.root,
                R.string.live_home_null_channel
            )
            return
        }
        LiveDetailActivity.Launcher.start(requireActivity(), channel)
    }

    private fun handleLoading(isLoading: Boolean) {
        // Only true changes the UI here; false is ignored.
        if (isLoading) {
            LiveHomeViewStates.showRefreshing(binding)
        }
    }
    // endregion

    // region actions
    private fun onChannelTap(channel: LiveChannelUI) {
        // A tap does not navigate directly. The choice goes through the view model and returns as
        // a `channelClicks` event handled by `onChannelClicked`.
        viewModel.selectChannel(channel)
    }

    private fun onChannelAction(channel: LiveChannelUI) {
        // This is the play action of the single-channel view, and it takes the same selection path
        // as a list tap.
        viewModel.selectChannel(channel)
    }
    // endregion

    // region ui update
    private fun updateList(channels: List<LiveChannelUI>) {
        if (channels.isNotEmpty()) {
            listStateView.updateList(channels)
        } else {
            LiveHomeViewStates.showEmpty(binding)
        }
    }

    private fun showChannels(channels: List<LiveChannelUI>) {
        if (channels.isNotEmpty()) {
            // For example, three channels go to the adapter, exactly one gets the dedicated
            // single-channel view with a play action, and zero clears the channel area.
            if (channels.size > 1) {
                channelAdapter.setItems(channels)
            } else {
                ListViews.showSingleChannel(
                    binding = binding,
                    channel = channels.first(),
                    onPlay = { onChannelAction(it) },
                )
            }
        } else {
            LiveHomeViewStates.clearChannels(binding)
        }
    }

    private fun showError(message: String) {
        listStateView.showError(message)
    }

    private fun showLoading() {
        listStateView.showLoading()
    }
    // endregion

    companion object Factory {
        /**
         * Arguments are set to an empty bundle, so `arguments` is non-null even though nothing is
         * passed.
         */
        fun create(): LiveHomeFragment =
            LiveHomeFragment().apply { arguments = bundleOf() }
    }
}
