package app.ui.components2

/**
 * Single-method interface, so a suspend lambda can implement it; the result is untyped.
 */
fun interface SuspendLocationSource {
    suspend fun fetchLocation(): Any?
}
