/*
 * Sets a LiveData integer back to zero; it must run on the main thread, as setValue requires.
 */
package livedata

import androidx.lifecycle.MutableLiveData

/** Back to the first position. */
fun MutableLiveData<Int>.reset() {
    value = 0
}
