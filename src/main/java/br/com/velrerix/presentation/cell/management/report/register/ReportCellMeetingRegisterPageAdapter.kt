/*
 * Supplies the pager with one ReportCellMeetingRegisterPageFragment per navigation option, in enum
 * order, and resumes only the visible page.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The three report pages; each, new or restored, asks for the next or previous page through [onNext] / [onBack]. */
class ReportCellMeetingRegisterPageAdapter(
    fragmentManager: FragmentManager,
    private val onNext: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
    private val onBack: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = ReportCellMeetingRegisterFragmentNavigationOption.entries.size

    override fun getItem(position: Int) =
        ReportCellMeetingRegisterPageFragment.newInstance(ReportCellMeetingRegisterFragmentNavigationOption.entries[position])

    /**
     * Callbacks are set here rather than in getItem because fragments restored after recreation
     * skip getItem but still pass through instantiateItem. Being lambdas rather than arguments,
     * the callbacks are not saved with the fragment.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as ReportCellMeetingRegisterPageFragment).also {
            it.onNext = onNext
            it.onBack = onBack
        }
}
