/*
 * Sends a ContactUs message and exposes the backend's reply as a Flow.
 */
package contactsupport

import br.com.velrerix.domain.model.contact_support.ContactUs
import kotlinx.coroutines.flow.Flow

interface ReportRepository {
    fun sendContactSupport(contactUs: ContactUs): Flow<Any>
}
