package app.network3

/**
 * Marks a backend call that needs an App Check token; ApiHeadersInterceptor adds it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AppCheckRequired
