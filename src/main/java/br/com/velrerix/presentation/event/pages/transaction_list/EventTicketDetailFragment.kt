/*
 * Shows the details of one ticket of an event. newInstance packs a Serializable
 * EventTransactionListModel and a ticket position into the fragment arguments. onCreateView
 * unpacks them, fills the header, QR code and participant views, then sets up the ticket-info list
 * and observes the view model's ticketInfoResource. renderState turns each status into loader and
 * retry-button visibility. The view-list button hands the selected ticket back to the view model,
 * and the share icon dismisses the enclosing dialog.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.velrerix.ColorResources
import br.com.velrerix.presentation.event.adapters.EventTicketAdapter
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import br.com.velrerix.presentation.model.Status

import databinding.EventTicketDetailBinding

import qrcode.QRCode

import org.koin.androidx.viewmodel.ext.android.viewModel

import uistate.Resource

class EventTicketDetailFragment : Fragment() {
    private val viewModel: EventTransactionListViewModel by viewModel()

    private lateinit var binding: EventTicketDetailBinding
    private lateinit var eventTransactionListModel: EventTransactionListModel
    private lateinit var ticketInfoAdapter: EventTicketAdapter
    /**
     * Index into the model's ticketList; stays 0 if the fragment is created without arguments.
     */
    private var selectedTicketPosition: Int = 0

    private fun getSolidBlackColor() =
        ContextCompat.getColor(requireContext(), ColorResources.solid_black)

    private fun getWhiteColor() = ContextCompat.getColor(requireContext(), ColorResources.white)

    private fun setClickListeners() {
        binding.btnViewList.setOnClickListener { onTicketListClick(it) }
        binding.layoutError.btnTryAgain.setOnClickListener { onRetryClick(it) }
    }

    /**
     * Hides the tapped button itself, then sends the ticket at selectedTicketPosition in
     * TICKET_LIST mode. It throws if ticketList has no value yet or the position is out of range.
     */
    private fun onTicketListClick(view: View) {
        view.visibility = View.GONE
        viewModel.setEventTicket(
            eventTransactionListModel.ticketList.value!![selectedTicketPosition],
            EventTransactionListViewModel.EventTicketViewMode.TICKET_LIST,
        )
    }

    private fun onRetryClick(view: View) {
        // The retried result reaches the screen only through the ticketInfoResource observer set
        // up in observeViewModel.
        viewModel.getTicketInfo()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and are not
        // delivered to a dead binding.
        viewModel.ticketInfoResource.observe(viewLifecycleOwner) { renderState(resource = it) }
    }

    /**
     * SUCCESS hides only the loader and leaves the retry button as the previous state set it.
     * EMPTY_RESPONSE hides both the loader and the retry button.
     */
    private fun renderState(resource: Resource<List<EventTicketModel>?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ticketInfoAdapter.updateList(resource)
                binding.layoutLoading.llLoading.visibility = View.GONE
            }

            Status.LOADING -> {
                binding.layoutLoading.llLoading.visibility = View.VISIBLE
                binding.layoutError.btnTryAgain.visibility = View.GONE
            }

            Status.ERROR -> {
                binding.layoutLoading.llLoading.visibility = View.GONE
                binding.layoutError.btnTryAgain.visibility = View.VISIBLE
            }

            Status.EMPTY_RESPONSE -> {
                binding.layoutLoading.llLoading.visibility = View.GONE
                binding.layoutError.btnTryAgain.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.rvTicketInfo
        val context = binding.root.context
        recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

        // Create and set adapter
        ticketInfoAdapter = EventTicketAdapter()
        // Called before the adapter is attached, so the RecyclerView never sees an adapter that
        // has not been initialized.
        ticketInfoAdapter.initialize()
        recyclerView.setAdapter(ticketInfoAdapter)
    }

    private fun bindTicketData() {
        // Set ticket position
        binding.tvTicketPosition.text =
            eventTransactionListModel.getTicketPositionLabel(requireContext())

        // The share icon closes the dialog instead of sharing. The cast requires the parent
        // fragment to be a DialogFragment, otherwise a ClassCastException is thrown.
        binding.ivShare.setOnClickListener {
            onCloseClick(it)
        }

        // Show/hide QR code
        if (eventTransactionListModel.showQrCode()) {
            // The QR code needs both the flag and a selected ticket. For example, when
            // showQrCode() is true but selectedTicket is null, the image is hidden. The bitmap is
            // 512 by 512 pixels, black on white.
            if (eventTransactionListModel.selectedTicket != null) {
                val background = getWhiteColor()
                val foreground = getSolidBlackColor()
                val qrBitmap =
                    QRCode.from(eventTransactionListModel.selectedTicket!!.qrCodeContent)
                        .withSize(512, 512)
                        .withColor(foreground, background)
                        .bitmap()
                binding.ivQrCode.setImageBitmap(qrBitmap)
                binding.ivQrCode.visibility = View.VISIBLE
            } else {
                binding.ivQrCode.visibility = View.GONE
            }
        } else {
            binding.ivQrCode.visibility = View.GONE
        }

        // This notification is the inverse of the showQrCode() flag, so when the flag is true but
        // there is no selected ticket, neither the QR code nor the notification shows.
        binding.layoutTicketSoldNotification.visibility =
            if (eventTransactionListModel.showQrCode()) View.GONE else View.VISIBLE

        binding.tvName.text = eventTransactionListModel.eventTitle
        binding.tvLocation.text = eventTransactionListModel.getFormattedDateToShowOnTicket(
            requireContext(),
        )
        binding.tvDateTime.text = eventTransactionListModel.startSpecificDate
        binding.tvAddress.text = eventTransactionListModel.local

        // Handle participant field
        if (eventTransactionListModel.showTicketOwnerName()) {
            binding.tvParticipant.visibility = View.VISIBLE
            binding.tvParticipant.text = eventTransactionListModel.ticketOwnerName
        } else {
            binding.tvParticipant.visibility = View.GONE
        }

        binding.tvTicketTypeName.text = eventTransactionListModel.ticketType
    }

    private fun onCloseClick(view: View) {
        (parentFragment as DialogFragment).dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the root's layout params come from whoever attaches it.
        binding = EventTicketDetailBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner

        // If arguments are missing, the lateinit model is never set and bindTicketData throws
        // UninitializedPropertyAccessException, so always create this fragment through
        // newInstance.
        arguments?.let {
            eventTransactionListModel = it.getSerializable(EVENT_TICKET_MODEL_ID) as
                EventTransactionListModel
            selectedTicketPosition = it.getInt(SELECTED_TICKET_POSITION)
            // Written into the model before bindTicketData reads the model's position label and
            // selected ticket.
            eventTransactionListModel.selectedTicketPos = selectedTicketPosition
        }
        // This order matters: the model must exist before binding, and the adapter must exist
        // before the observer can call renderState.
        bindTicketData()
        showTicketButton()
        setupRecyclerView()
        setClickListeners()
        observeViewModel()
        return binding.root
    }

    fun showTicketButton() {
        binding.btnViewList.visibility = View.VISIBLE
    }

    companion object {
        private const val SELECTED_TICKET_POSITION = "SELECTED_TICKET_POSITION"
        private const val EVENT_TICKET_MODEL_ID = "EVENT_TICKET_MODEL_ID"

        /**
         * The model travels as a Serializable extra, and the position as an int under its own key.
         */
        fun newInstance(param: EventTransactionListModel, pos: Int): EventTicketDetailFragment {
            val args = Bundle()
            args.putSerializable(EVENT_TICKET_MODEL_ID, param)
            args.putInt(SELECTED_TICKET_POSITION, pos)
            val fragment = EventTicketDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
