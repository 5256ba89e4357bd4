/*
 * Adds a User-Agent header, built from the app name and version plus the device's Android release,
 * maker and model, to each request before passing it down the chain.
 */
package app.network3

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class UserAgentInterceptor(val appName: String, val versionCode: Int, val versionName: String, instance: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val os = "Android ${Build.VERSION.RELEASE}"
        val device = Build.MANUFACTURER.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString() } + " ${Build.MODEL}"
        val userAgent = StringBuilder().apply {
            append("$appName/$versionName")
            // For example appName App, versionName 1.2, versionCode 12, Android 14, manufacturer
            // maker and model M1 give "App/1.2 (build:12; os:Android 14; device:Maker M1)".
            append(" (build:$versionCode; os:$os; device:$device)")
        }.toString()
        val request = chain.request().newBuilder().addHeader("User-Agent", userAgent).build()
        return chain.proceed(request)
    }
}
