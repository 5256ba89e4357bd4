package app.ui.components2

/**
 * Single-method interface, so a suspend lambda can implement it.
 */
fun interface SuspendLocationSource {
    suspend fun fetchLocation(): LocationResult2
}
