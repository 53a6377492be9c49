/*
 * Collects the add-member inputs and turns them into a NewCellMember. error() decides whether the
 * form can be sent: a blank name comes first, then a typed but invalid phone. toNewMember keeps
 * the phone, the country code and the terms acceptance only when the phone is valid, and formats
 * the birth date as a UTC day.
 */
package br.com.velrerix.presentation.cell.management.report.register.addmember

import androidx.lifecycle.MutableLiveData
import app.data.NewCellMember
import br.com.velrerix.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** What the add-member form holds; the birth date is the date picker's UTC midnight millis. */
class ReportCellMeetingRegisterAddMemberForm {
    var name = ""
    /**
     * Exposed through date() so the screen can observe and set it; null means no birth date was
     * picked.
     */
    private val date = MutableLiveData<Long?>()
    private var phone = ""
    private var countryCode = ""
    private var phoneValid = false
    private var acceptTerms = false
    private var photoBase64: String? = null

    fun date() = date

    fun setAcceptTerms(accept: Boolean) {
        acceptTerms = accept
    }

    fun setPhone(fullNumberWithPlus: String, isValid: Boolean, countryCodeWithPlus: String) {
        phone = fullNumberWithPlus
        phoneValid = isValid
        countryCode = countryCodeWithPlus
    }

    fun setPhotoBase64(photo: String) {
        photoBase64 = photo
    }

    /** The message of what stops the form from being sent: no name, or a phone typed but not valid. */
    fun error(): Int? = when {
        name.isBlank() -> R.string.report_cell_meeting_register_add_member_name_required
        // An error shows only if something was typed beyond the country code. For example, "+55"
        // with code "+55" passes as an empty phone, while an invalid "+5511" fails.
        !phoneValid && phone.length > countryCode.length -> R.string.report_cell_meeting_register_add_member_invalid_phone
        else -> null
    }

    /**
     * The name is trimmed, and acceptTerms is kept only together with a valid phone, so accepted
     * terms without a phone are sent as false.
     */
    fun toNewMember(status: String) = NewCellMember(
        status = status,
        name = name.trim(),
        phone = phone.takeIf { phoneValid },
        countryCode = countryCode.takeIf { phoneValid },
        acceptTerms = acceptTerms && phoneValid,
        birthDate = date.value?.let { DAY.format(it) },
        photo = photoBase64,
    )

    private companion object {
        // Formatting in UTC keeps the picker's UTC-midnight millis on the same day. For example, 0
        // gives "1970-01-01" whatever the device zone is.
        val DAY = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
