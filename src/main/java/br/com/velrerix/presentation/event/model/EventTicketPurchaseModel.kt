/*
 * A ticket in the purchase is filled when all its fields are. A plain field counts as filled when
 * its text is not blank. A file field counts only when its upload resource has succeeded, and
 * setResource then stores the uploaded file's id as its value.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.model.Status
import uistate.Resource
import upload.UploadedFile

/** One ticket being bought, with the fields its holder fills in. */
class EventTicketPurchaseModel(val priceId: Int, val name: String, val fields: List<EventTicketInfoFieldModel>) {
    /**
     * A ticket with no fields counts as filled.
     */
    val isFilled get() = fields.all { it.isFilled }
}

open class EventTicketInfoFieldModel(val definition: EventInscriptionField) {
    var value: String? = null
    open val isFilled get() = !value.isNullOrBlank()
}

/** A field filled by uploading a file; its value is the uploaded file's id. */
class EventTicketInfoFieldFileModel(definition: EventInscriptionField) : EventTicketInfoFieldModel(definition) {
    private val resource = MutableLiveData<Resource<EventTicketFileResult>?>()
    val resourceLiveData: LiveData<Resource<EventTicketFileResult>?> get() = resource
    val mimeTypes: Array<String> get() = definition.mimeTypes.toTypedArray()
    /**
     * A loading or failed upload leaves the field unfilled.
     */
    override val isFilled get() = resource.value?.status == Status.SUCCESS

    fun setResource(result: Resource<EventTicketFileResult>) {
        resource.value = result
        // Becomes null when the result carries no file.
        value = result.data?.file?.id
    }
}

class EventTicketFileResult(val file: UploadedFile)
