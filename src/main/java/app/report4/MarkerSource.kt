/*
 * Declares asynchronous loaders that take a list of coordinate markers, each a pin or a
 * geolocation, and return either one optional path or a list of optional paths.
 */
package app.report4

import java.util.ArrayList
import java.nio.file.Path

// Common interface for marker sources
interface MarkerSource {
    data class Marker(val latitude: Double, val longitude: Double, val type: MarkerType) {
        enum class MarkerType {
            Pin,
            GeoLocation
        }
    }
    
    suspend fun loadMarkers(
        attributes: List<Marker>
    ): Path?
    
    suspend fun loadAddresses(
        attributes: List<Marker>
    ): List<Path?>
}
