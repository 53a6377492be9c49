/*
 * A cold flow: the backend call runs again on each collection, its one result is emitted, and any
 * error reaches the collector.
 */
package contactsupport

import app.data.BackendApi
import br.com.velrerix.domain.model.contact_support.ContactUs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReportRepositoryImpl(private val api: BackendApi) : ReportRepository {
    override fun sendContactSupport(contactUs: ContactUs): Flow<Any> = flow {
        emit(api.sendContact(contactUs))
    }
}
