package app.report4

import java.util.ArrayList

// Common interface for marker sources
interface MarkerSource {
    /**
     * Markers are passed to Location.distanceBetween, so latitude and longitude are in degrees.
     */
    data class Marker(val latitude: Double, val longitude: Double, val type: MarkerType) {
        enum class MarkerType {
            Pin,
            GeoLocation
        }
    }
    
    suspend fun loadMarkers(
        attributes: ArrayList<*>
    ): Comparable<*>
    
    suspend fun loadAddresses(
        attributes: ArrayList<*>
    ): Any?
}
