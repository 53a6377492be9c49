/*
 * Returns the share text as Result.Success, or wraps any exception from the call in Result.Error
 * instead of throwing it.
 */
package shareusecase

import app.data.BackendApi
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent

/**
 * Asks the backend for the text that shares a piece of content.
 */
class ShareUseCase(private val api: BackendApi) {
    suspend operator fun invoke(content: ShareContent): Result<String> =
        try {
            Result.Success(api.share(content).text)
        } catch (e: Exception) {
            Result.Error(e)
        }
}
