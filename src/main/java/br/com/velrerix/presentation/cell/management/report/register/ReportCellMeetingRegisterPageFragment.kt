/*
 * Builds one of the three report pages from the ordinal stored in its arguments. Every page reads
 * and writes the activity's shared view model, so ticks and observations outlast page changes.
 * Member pages redraw a checkbox per attendance on each LiveData emission, and a tick writes
 * straight into that attendance. Search and add taps go to the view model, while back and next go
 * to the callbacks the adapter supplies; a tap before those are set does nothing.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.databinding.ReportCellMeetingRegisterPageBinding
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterFragmentNavigationOption.OBSERVATIONS
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterFragmentNavigationOption.PARTICIPANTS
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_PARTICIPANT
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_VISITOR
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_PARTICIPANT
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_VISITOR
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** One page of the report: the participants or the visitors to tick as present, or the observations and sending. */
class ReportCellMeetingRegisterPageFragment : Fragment(R.layout.report_cell_meeting_register_page) {
    private val viewModel by activityViewModel<ReportCellMeetingRegisterViewModel>()
    var onNext: ((ReportCellMeetingRegisterFragmentNavigationOption) -> Unit)? = null
    var onBack: ((ReportCellMeetingRegisterFragmentNavigationOption) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only newInstance sets PAGE, so a fragment created any other way fails here in
        // requireArguments.
        val page = ReportCellMeetingRegisterFragmentNavigationOption.entries[requireArguments().getInt(PAGE)]
        val binding = ReportCellMeetingRegisterPageBinding.bind(view)
        // The observations page also picks the visitors here but never observes them.
        val members = if (page == PARTICIPANTS) viewModel.participants else viewModel.visitors
        val last = page == OBSERVATIONS
        binding.membersScroll.isVisible = !last
        binding.memberButtons.isVisible = !last
        binding.observationsInput.isVisible = last
        binding.backButton.isVisible = page != PARTICIPANTS
        if (last) {
            binding.observationsInput.setText(viewModel.observations)
            // The text is set before the watcher is added, so restoring it does not write back to
            // the view model.
            binding.observationsInput.doAfterTextChanged { viewModel.observations = it.toString() }
            binding.nextButton.setText(R.string.report_cell_meeting_register_send)
        } else {
            // Each emission clears and rebuilds the checkboxes, so ticks survive only because they
            // are stored in the attendance items.
            members.observe(viewLifecycleOwner) { list ->
                binding.membersContainer.removeAllViews()
                list.forEach { attendance ->
                    binding.membersContainer.addView(CheckBox(requireContext()).apply {
                        text = attendance.member.name
                        isChecked = attendance.present
                        setOnCheckedChangeListener { _, checked -> attendance.present = checked }
                    })
                }
            }
        }
        val participants = page == PARTICIPANTS
        // participants is false on both later pages, so the visitors page and the observations
        // page both map to the visitor options.
        binding.searchButton.setOnClickListener { viewModel.navigate(if (participants) SEARCH_MEMBER_PARTICIPANT else SEARCH_MEMBER_VISITOR) }
        binding.addButton.setOnClickListener { viewModel.navigate(if (participants) ADD_MEMBER_PARTICIPANT else ADD_MEMBER_VISITOR) }
        // Back is hidden on the first page; the callback receives the current page, not the page
        // to go to.
        binding.backButton.setOnClickListener { onBack?.invoke(page) }
        binding.nextButton.setOnClickListener { if (last) viewModel.send() else onNext?.invoke(page) }
    }

    companion object {
        private const val PAGE = "page"

        fun newInstance(page: ReportCellMeetingRegisterFragmentNavigationOption) =
            ReportCellMeetingRegisterPageFragment().apply { arguments = bundleOf(PAGE to page.ordinal) }
    }
}
