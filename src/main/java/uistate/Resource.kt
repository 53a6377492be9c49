/*
 * Load result holding a Status, data and an error. Each factory fills only the field its status
 * uses, so a success has no error and an error has no data.
 */
package uistate

import br.com.velrerix.presentation.model.Status

class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {
    companion object {
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(error: Throwable): Resource<T> = Resource(Status.ERROR, null, error)
        fun <T> empty(): Resource<T> = Resource(Status.EMPTY_RESPONSE, null, null)
    }
}
