/*
 * Drives the live home layout through its binding. LiveHomeViewStates switches the loading,
 * content, error and empty panels and the pull-to-refresh indicator. ListStateView renders
 * list-level results, and ListViews wires the adapter, the refresh gesture and the single-channel
 * view. ListViews.setupRefresh must run before ListStateView is used, since it attaches the
 * binding.
 */
package br.com.velrerix.presentation.live.home

import androidx.core.view.isVisible
import br.com.velrerix.databinding.LiveHomeBinding
import br.com.velrerix.presentation.live.LiveChannelUI

/** The live home's states: one of loading, error, empty or the channels is shown. */
object LiveHomeViewStates {
    fun showLoading(binding: LiveHomeBinding) {
        // The full loading panel is chosen only when the swipe indicator is not already spinning.
        show(binding, loading = !binding.liveHomeRefresh.isRefreshing)
    }

    fun showContent(binding: LiveHomeBinding) = show(binding, content = true)

    fun showError(binding: LiveHomeBinding, message: String, onRetry: () -> Unit) {
        binding.liveHomeErrorMessage.text = message
        binding.liveHomeRetry.setOnClickListener { onRetry() }
        show(binding, error = true)
    }

    fun showRefreshing(binding: LiveHomeBinding) {
        binding.liveHomeRefresh.isRefreshing = true
    }

    fun showEmpty(binding: LiveHomeBinding) = show(binding, empty = true)

    fun clearChannels(binding: LiveHomeBinding) {
        (binding.liveHomeList.adapter as LiveChannelAdapter).setItems(emptyList())
        binding.liveHomeSingle.isVisible = false
    }

    private fun show(binding: LiveHomeBinding, loading: Boolean = false, content: Boolean = false, error: Boolean = false, empty: Boolean = false) {
        // Any state other than loading stops the swipe indicator.
        if (!loading) binding.liveHomeRefresh.isRefreshing = false
        binding.liveHomeLoading.isVisible = loading
        binding.liveHomeContent.isVisible = content
        binding.liveHomeError.isVisible = error
        binding.liveHomeEmpty.isVisible = empty
    }
}

/** The list's own state, for loads the list starts (refresh); its retry reloads. */
class ListStateView(private val onRetry: () -> Unit) {
    /**
     * Set by attach; calling the other methods before it throws.
     */
    private lateinit var binding: LiveHomeBinding

    fun attach(binding: LiveHomeBinding) {
        this.binding = binding
    }

    fun updateList(channels: List<LiveChannelUI>) {
        // More than one channel shows the list, exactly one shows the single view, and none hides
        // both. For example, a single channel hides the list and shows the single view, whose
        // title and play button showSingleChannel fills.
        binding.liveHomeList.isVisible = channels.size > 1
        binding.liveHomeSingle.isVisible = channels.size == 1
        LiveHomeViewStates.showContent(binding)
    }

    fun showError(message: String) = LiveHomeViewStates.showError(binding, message, onRetry)

    fun showLoading() = LiveHomeViewStates.showLoading(binding)
}

object ListViews {
    fun setupList(binding: LiveHomeBinding, adapter: LiveChannelAdapter) {
        binding.liveHomeList.adapter = adapter
    }

    fun setupRefresh(binding: LiveHomeBinding, reloadAction: ListStateView, canRefresh: () -> Boolean, onRefresh: () -> Unit) {
        reloadAction.attach(binding)
        binding.liveHomeRefresh.setOnRefreshListener {
            // A swipe while refresh isn't allowed stops the spinner at once instead of loading.
            if (canRefresh()) onRefresh() else binding.liveHomeRefresh.isRefreshing = false
        }
    }

    fun showSingleChannel(binding: LiveHomeBinding, channel: LiveChannelUI, onPlay: (LiveChannelUI) -> Unit) {
        binding.liveHomeSingleTitle.text = channel.title
        binding.liveHomeSinglePlay.setOnClickListener { onPlay(channel) }
        binding.liveHomeList.isVisible = false
        binding.liveHomeSingle.isVisible = true
    }
}
