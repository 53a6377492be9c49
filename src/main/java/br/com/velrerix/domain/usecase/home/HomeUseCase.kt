/*
 * Loads the home data and wraps it in a Result, turning any Exception from the API into
 * Result.Error instead of rethrowing it.
 */
package br.com.velrerix.domain.usecase.home

import app.data.BackendApi
import br.com.velrerix.common.model.Result
import homemodel.Home

class HomeUseCase(private val api: BackendApi) {
    suspend operator fun invoke(): Result<Home> =
        try {
            Result.Success(api.home())
        } catch (e: Exception) {
            Result.Error(e)
        }
}
