/*
 * Four plain states a load can be in, including an empty response.
 */
package br.com.velrerix.presentation.model

enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
    EMPTY_RESPONSE,
}
