/*
 * Screen states for the uistate package: idle, loading, empty, error with a message, and success,
 * whose data is typed in both success classes.
 */
package uistate

/**
 * Not sealed: each screen's `when` names only the states it shows.
 */
abstract class UiState<out T> {
    class Idle<out T> : UiState<T>()
    class Loading<out T> : UiState<T>()
    class Empty<out T> : UiState<T>()
    class Error<out T>(val message: String) : UiState<T>()
    class UiStateSuccess<out T>(val data: T) : UiState<T>()
    class Success<out T>(val data: T) : UiState<T>()
}
