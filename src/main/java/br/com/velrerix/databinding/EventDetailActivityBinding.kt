/*
 * Holds the event detail's toolbar, wrapped in a nested ToolbarBinding, and the coordinator layout
 * for snackbars. lifecycleOwner and viewModel are only stored, with no observers or listeners
 * attached.
 */
package br.com.velrerix.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel

class EventDetailActivityBinding(val root: View) {
    class ToolbarBinding(val toolbar: Toolbar)

    val toolbarLayout = ToolbarBinding(root.findViewById(R.id.toolbar))
    val eventDetailCoordinatorLayoutToHoldSnackbar: CoordinatorLayout = root.findViewById(R.id.event_detail_coordinator_layout_to_hold_snackbar)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: EventDetailViewModel? = null
}
