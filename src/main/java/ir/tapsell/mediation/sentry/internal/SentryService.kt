package ir.tapsell.mediation.sentry.internal

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts an envelope to the full URL given, whatever base URL the service was created with.
 */
interface SentryService {
    @POST
    suspend fun send(@Url url: String, @Body requestBody: RequestBody): Response<Unit>
}
