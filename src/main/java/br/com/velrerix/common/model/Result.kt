/*
 * Success carries a value and Error a Throwable; through covariance, Error fits every Result<T>.
 */
package br.com.velrerix.common.model

sealed class Result<out T> {
    class Success<out T>(val value: T) : Result<T>()
    class Error(val error: Throwable) : Result<Nothing>()
}
