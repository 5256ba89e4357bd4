/*
 * Passes each OkHttp logging-interceptor message line to Logger2.d unchanged.
 */
package app.net

import logging.Logger2
import okhttp3.logging.HttpLoggingInterceptor

class LogcatLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger2.d(message)
    }
}
