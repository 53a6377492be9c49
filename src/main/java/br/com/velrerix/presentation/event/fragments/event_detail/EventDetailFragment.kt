/*
 * Renders the main event detail screen and its share action from a view model shared with sibling
 * fragments. Detail updates bind the event, small groups and cover banners, while the three
 * buttons and the share menu item only forward to the view model. A successful share state is
 * combined with the share text of the currently loaded detail and handed to ShareHelper; a failed
 * one shows an error snackbar.
 */
package br.com.velrerix.presentation.event.fragments.event_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.event.model.EventDetailModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent
import databinding.FragmentEventDetailBinding
import utils.SnackbarUtils
import share.ShareHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import smallgroup.EventSmallGroups
import uistate.Resource

class EventDetailFragment : Fragment() {

    private val viewModel by sharedViewModel<EventDetailViewModel>()

    lateinit var binding: FragmentEventDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the share item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_event_detail, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The share result arrives later through shareState and is handled in handleShareState,
        // not here.
        if (item.itemId == R.id.action_share) {
            viewModel.share()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventDetailBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.detailState.observe(viewLifecycleOwner, ::handleDetailState)

        binding.eventDetailFirstButton.setOnClickListener(::onFirstButtonClick)
        binding.eventDetailSecondButton.setOnClickListener(::onSecondButtonClick)
        binding.eventDetailThirdButton.setOnClickListener(::onThirdButtonClick)

        observeShareContent()
    }

    private fun observeShareContent() {
        // Bound to the view lifecycle so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.shareState.observe(viewLifecycleOwner) { handleShareState(it) }
    }

    private fun handleShareState(resource: Resource<Any?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val shareContent = resource.data as ShareContent
                val shareHelper = ShareHelper(requireContext(), shareContent)

                // Share text is read from the latest detailState value at share time, falling back
                // to an empty string when no event detail is loaded.
                shareHelper.share(viewModel.detailState.value?.data?.let { it as? EventDetailModel }?.shareText ?: "")
            }
            Status.ERROR -> {
                SnackbarUtils.SnackbarHelper.showError(requireContext(), binding.root, R.string.share_error)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun handleDetailState(resource: Resource<Any?>) {
        // Loading and error states return early, leaving the previously bound event on screen.
        if (resource.status != Status.SUCCESS) {
            return
        }

        val event = resource.data as? EventDetailModel ?: return

        binding.event = event
        showSmallGroups(event.smallGroups)

        if (event.banners != null) {
            // Without an event color the background is set to 0, which Android treats as
            // transparent.
            binding.eventDetailCoverBannerView.setBackgroundColor(event.color?.color ?: 0)
            binding.eventDetailCoverBannerView.setBanners(event.banners)
        } else {
            binding.eventDetailCoverBannerView.hide()
        }
    }

    private fun onFirstButtonClick(view: View) {
        viewModel.firstButtonClick()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.secondButtonClick()
    }

    private fun onThirdButtonClick(view: View) {
        viewModel.thirdButtonClick()
    }

    fun showSmallGroups(smallGroups: EventSmallGroups) {
        // Null or empty item lists hide the whole component instead of showing it without groups.
        if (smallGroups.items.isNullOrEmpty()) {
            binding.eventDetailSmallGroupsComponent.hide()
        } else {
            binding.eventDetailSmallGroupsComponent.setup(smallGroups.items, null, null, false)
        }
    }
}
