package app.network3

/**
 * Marks a public backend call: ApiHeadersInterceptor sends no ID token with it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Unauthenticated
