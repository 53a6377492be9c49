/*
 * Finds the add-member form's views once, then wires them to each view model assigned to vm. Typed
 * names flow into the model, and taps on the photo, add and search call its handlers. Each date
 * the model publishes is written back into the date field in short form. lifecycleOwner must be
 * set before vm, since without an owner the date is never observed and the field stays as typed.
 */
package br.com.velrerix.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.R
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import com.hbb20.CountryCodePicker
import java.text.DateFormat
import java.util.TimeZone

/**
 * Binding of report_cell_meeting_register_add_member_activity. Setting [vm] (after [lifecycleOwner])
 * binds the name and birth date to its form and the photo, add and search taps to it.
 */
class ReportCellMeetingRegisterAddMemberActivityBinding(val root: View) {
    val toolbarLayout = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar_layout))
    val photoImageView: ImageView = root.findViewById(R.id.photo_image_view)
    val nameEditText: EditText = root.findViewById(R.id.name_edit_text)
    val dateEditText: EditText = root.findViewById(R.id.date_edit_text)
    val countryCodePicker: CountryCodePicker = root.findViewById(R.id.country_code_picker)
    val phoneEditText: EditText = root.findViewById(R.id.phone_edit_text)
    val phoneCheckBox: CheckBox = root.findViewById(R.id.phone_check_box)
    val addButton: Button = root.findViewById(R.id.add_button)
    val searchButton: Button = root.findViewById(R.id.search_button)
    var lifecycleOwner: LifecycleOwner? = null
    var vm: ReportCellMeetingRegisterAddMemberViewModel? = null
        set(value) {
            // A null assignment returns before storing, so the previous view model stays and no
            // listener changes.
            field = value ?: return
            nameEditText.doAfterTextChanged { value.model().name = it.toString() }
            photoImageView.setOnClickListener { value.onPhotoClick() }
            addButton.setOnClickListener { value.onAddClick() }
            searchButton.setOnClickListener { value.onSearchClick() }
            // Formatting in UTC shows the calendar day of the date's UTC instant, whatever zone
            // the device is in.
            val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT).apply { timeZone = TimeZone.getTimeZone("UTC") }
            lifecycleOwner?.let { owner -> value.model().date().observe(owner) { dateEditText.setText(it?.let(dateFormat::format)) } }
        }

    fun executePendingBindings() = Unit
}
