/*
 * A cold flow in which each collection calls latestFeeling once. A non-2xx response throws
 * HttpException to the collector, and a successful empty body emits nothing.
 */
package feelingusecase

import app.data.BackendApi
import feelingmodel.Feeling
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * The person's latest feeling; the flow ends without a value when there is none yet.
 */
class NotificationUseCase(private val api: BackendApi) {
    operator fun invoke(): Flow<Feeling> = flow {
        val response = api.latestFeeling()
        if (!response.isSuccessful) throw HttpException(response)
        response.body()?.let { emit(it) }
    }
}
