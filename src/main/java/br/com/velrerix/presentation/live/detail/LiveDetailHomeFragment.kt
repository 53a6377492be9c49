/*
 * Shows the live transmission's title and description under the player, an error line when loading
 * it failed, and a donate button. All of it is driven by the view model owned by the host
 * activity, and the binding created in onCreateView is only used afterwards.
 */
package br.com.velrerix.presentation.live.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import br.com.velrerix.databinding.LiveDetailHomeBinding

/** Under the player: the transmission's title and description, and the way to donate. */
class LiveDetailHomeFragment : Fragment() {
    lateinit var binding: LiveDetailHomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveDetailHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be a LiveDetailActivity, because the fragment shares that activity's view
        // model instead of creating one. Any other host makes this cast throw.
        val viewModel = (requireActivity() as LiveDetailActivity).liveDetailViewModel
        viewModel.transmission.observe(viewLifecycleOwner) {
            // Falls back to the channel's title when there is no transmission or it has no title.
            // The channel is read at this moment, not observed.
            binding.liveDetailHomeTitle.text = it?.title ?: viewModel.channel.value?.title
            binding.liveDetailHomeDescription.text = it?.description
        }
        viewModel.transmissionError.observe(viewLifecycleOwner) {
            binding.liveDetailHomeError.text = it
            // The error line is visible only while a message is set.
            binding.liveDetailHomeError.isVisible = it != null
        }
        binding.liveDetailHomeDonate.setOnClickListener { viewModel.navigateTo(LiveDetailViewModel.LiveScreen.DONATION) }
    }
}
