/*
 * Screen states: loading, error and success, each under two names. Because T is covariant,
 * Success, a UiState<Nothing>, fits wherever any UiState<T> is expected.
 */
package state

/**
 * Not sealed: each screen's `when` names only the states it shows.
 */
abstract class UiState<out T> {
    class Loading<out T> : UiState<T>()
    class Error<out T>(val message: String) : UiState<T>()
    class UiStateSuccess<out T>(val data: T) : UiState<T>()
    class UiStateLoading<out T> : UiState<T>()
    class UiStateError<out T>(val data: Any?, val message: String) : UiState<T>()
    /** Untyped: its screen reads [data] by a cast. */
    class Success(val data: Any?) : UiState<Nothing>()
}
