/*
 * Gives the mapper to each transform as its receiver.
 */
package mapper

import state.UiState

/** Turns a call's result into a screen state, the value through [mapper], a failure into a message. */
class ResultMapper<M>(val mapper: M) {
    /**
     * Because transform runs with the mapper as receiver, it can call the mapper's methods
     * directly.
     */
    fun <T, R> toUiState(result: Result<T>, message: (Throwable) -> String, transform: M.(T) -> R): UiState<R> =
        result.fold({ UiState.UiStateSuccess(mapper.transform(it)) }, { UiState.Error(message(it)) })
}
