package app.network3

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Adds the headers that the annotations of the called ObbeVioApi method ask for: the API key for
 * [TsApiKey], the user's ID token as a bearer token unless [Unauthenticated], and the App Check
 * token for [AppCheckRequired]. Calls without TsApiKey, such as presigned uploads, pass unchanged.
 */
class ApiHeadersInterceptor(
    private val apiKey: String,
    private val idToken: suspend () -> String?,
    private val appCheckToken: suspend () -> String?,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val method = chain.request().tag(Invocation::class.java)?.method()
        if (method?.isAnnotationPresent(TsApiKey::class.java) != true) return chain.proceed(chain.request())
        val request = chain.request().newBuilder().header(API_KEY_HEADER, apiKey)
        if (!method.isAnnotationPresent(Unauthenticated::class.java)) {
            runBlocking { idToken() }?.let { request.header("Authorization", "Bearer $it") }
        }
        if (method.isAnnotationPresent(AppCheckRequired::class.java)) {
            runBlocking { appCheckToken() }?.let { request.header(APP_CHECK_HEADER, it) }
        }
        return chain.proceed(request.build())
    }

    companion object {
        const val API_KEY_HEADER = "X-Api-Key"
        const val APP_CHECK_HEADER = "X-Firebase-AppCheck"
    }
}
