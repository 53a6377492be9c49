/*
 * Guards against stacked pickers with an open flag, set before showing and cleared by the dismiss
 * listener. A confirmed day goes straight to the given listener as UTC millis.
 */
package datepicker

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Opens a material date picker on [selection] (UTC midnight millis, or today) and hands on the chosen day. */
class DatePickerLauncher(
    private val fragmentManager: FragmentManager,
    private val listener: MaterialPickerOnPositiveButtonClickListener<Long>,
) {
    private var open = false

    /** Does nothing while a picker it opened is still open. */
    fun show(selection: Long?) {
        if (open) return
        // Set before show, so a second tap that arrives before the picker appears is ignored.
        open = true
        MaterialDatePicker.Builder.datePicker()
            .setSelection(selection ?: MaterialDatePicker.todayInUtcMilliseconds())
            .build()
            .apply {
                addOnPositiveButtonClickListener(listener)
                // Dismissal follows confirm, cancel and back alike, so any close lets the launcher
                // open a picker again.
                addOnDismissListener { open = false }
            }
            .show(fragmentManager, null)
    }
}
