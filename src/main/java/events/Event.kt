/*
 * EventObserver unwraps these, so each value reaches only the first observer that reads it.
 */
package events

/** A value handed out once: later reads (a re-delivery to a new observer) give null. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getValue(): T? = if (handled) null else content.also { handled = true }
}
