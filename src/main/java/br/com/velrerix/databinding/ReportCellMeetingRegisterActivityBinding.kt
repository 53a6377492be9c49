/*
 * Looks up the report-registration screen's header, step indicator and pager from the root once,
 * when the binding is built. The root must itself be a CoordinatorLayout, or building fails with a
 * cast error.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.base.components.PagingViewPager
import br.com.velrerix.presentation.base.components.StepView
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel

/** Binding of report_cell_meeting_register_activity; its layout binds no expression. */
class ReportCellMeetingRegisterActivityBinding(val root: View) {
    val reportCellMeetingRegisterCoordinatorLayout = root as CoordinatorLayout
    val includeToolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.include_toolbar))
    val stepView: StepView = root.findViewById(R.id.step_view)
    val viewPagerRegister: PagingViewPager = root.findViewById(R.id.view_pager_register)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: ReportCellMeetingRegisterViewModel? = null

    /**
     * No view is tied to an expression, so nothing waits to run and the call changes nothing.
     */
    fun executePendingBindings() = Unit
}
