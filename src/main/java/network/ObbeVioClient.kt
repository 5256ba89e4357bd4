package network

import app.net.AcceptLanguageInterceptor
import app.network3.ApiHeadersInterceptor
import app.network3.UserAgentInterceptor
import app.query.ObbeVioApi
import app.retrofit.serialization.KotlinxConverterFactory
import app.retrofit.serialization.SerializationHolder
import kotlinx.serialization.json.Json
import network.result.NetworkResultCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the backend client: OkHttp with the app's header interceptors, and [ObbeVioApi] through
 * Retrofit with the HttpExchange call adapter and the kotlinx converter.
 */
object ObbeVioClient {
    /** The backend's root URL; the tests and the README's start command point it at the stand-in on this machine. */
    val baseUrl: String get() = System.getProperty("zendaren.api.url", "https://api.service.example/")

    /** The app's API key, sent with every @TsApiKey call. */
    val apiKey: String get() = System.getProperty("zendaren.api.key", "")

    val json = Json { ignoreUnknownKeys = true }

    fun okHttpClient(
        userAgent: UserAgentInterceptor,
        idToken: suspend () -> String?,
        appCheckToken: suspend () -> String? = { null },
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(userAgent)
        .addInterceptor(AcceptLanguageInterceptor())
        .addInterceptor(ApiHeadersInterceptor(apiKey, idToken, appCheckToken))
        .build()

    fun obbeVioApi(client: OkHttpClient, json: Json = this.json, baseUrl: String = this.baseUrl): ObbeVioApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(NetworkResultCallAdapterFactory(json))
        .addConverterFactory(KotlinxConverterFactory("application/json".toMediaType(), SerializationHolder.JsonHolder(json)))
        .build()
        .create(ObbeVioApi::class.java)
}
