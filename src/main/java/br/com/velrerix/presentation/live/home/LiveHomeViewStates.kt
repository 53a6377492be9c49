package br.com.velrerix.presentation.live.home

import androidx.core.view.isVisible
import br.com.velrerix.databinding.LiveHomeBinding
import br.com.velrerix.presentation.live.LiveChannelUI

/** The live home's states: one of loading, error, empty or the channels is shown. */
object LiveHomeViewStates {
    fun showLoading(b: LiveHomeBinding) {
        show(b, loading = !b.liveHomeRefresh.isRefreshing)
    }

    fun showContent(b: LiveHomeBinding) = show(b, content = true)

    fun showError(b: LiveHomeBinding, message: String, onRetry: () -> Unit) {
        b.liveHomeErrorMessage.text = message
        b.liveHomeRetry.setOnClickListener { onRetry() }
        show(b, error = true)
    }

    fun showRefreshing(b: LiveHomeBinding) {
        b.liveHomeRefresh.isRefreshing = true
    }

    fun showEmpty(b: LiveHomeBinding) = show(b, empty = true)

    fun clearChannels(b: LiveHomeBinding) {
        (b.liveHomeList.adapter as LiveChannelAdapter).setItems(emptyList())
        b.liveHomeSingle.isVisible = false
    }

    private fun show(b: LiveHomeBinding, loading: Boolean = false, content: Boolean = false, error: Boolean = false, empty: Boolean = false) {
        if (!loading) b.liveHomeRefresh.isRefreshing = false
        b.liveHomeLoading.isVisible = loading
        b.liveHomeContent.isVisible = content
        b.liveHomeError.isVisible = error
        b.liveHomeEmpty.isVisible = empty
    }
}

/** The list's own state, for loads the list starts (refresh); its retry reloads. */
class ListStateView(private val onRetry: () -> Unit) {
    private lateinit var binding: LiveHomeBinding

    fun attach(binding: LiveHomeBinding) {
        this.binding = binding
    }

    fun updateList(channels: List<LiveChannelUI>) {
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
