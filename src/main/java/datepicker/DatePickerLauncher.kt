package datepicker

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Opens a material date picker on [selection] (UTC midnight millis, or today) and hands on the chosen day. */
class DatePickerLauncher(
    private val fragmentManager: FragmentManager,
    private val listener: MaterialPickerOnPositiveButtonClickListener<Long>,
) {
    fun show(selection: Long?) {
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        MaterialDatePicker.Builder.datePicker()
            .setSelection(selection ?: MaterialDatePicker.todayInUtcMilliseconds())
            .build()
            .apply { addOnPositiveButtonClickListener(listener) }
            .show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "date_picker"
    }
}
