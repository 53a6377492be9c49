/*
 * A LiveData observer that unwraps each Event and skips values another observer has already taken.
 */
package observer

import androidx.lifecycle.Observer
import events.Event

/** Observes one-off events, handing each value on once. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getValue()?.let(onEvent)
    }
}
