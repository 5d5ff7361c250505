/*
 * Stand-in for the SDK core's Retrofit service factory, on one shared OkHttp client.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ServiceGenerator(private val client: OkHttpClient = OkHttpClient()) {
    fun <T> createService(baseUrl: String, service: Class<T>, moshi: TapsellMoshi): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .build()
            .create(service)
}
