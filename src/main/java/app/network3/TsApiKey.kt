package app.network3

/**
 * Marks a backend call that carries the app's API key; ApiHeadersInterceptor adds it, and with it
 * the signed-in user's ID token unless the call is also [Unauthenticated].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TsApiKey
