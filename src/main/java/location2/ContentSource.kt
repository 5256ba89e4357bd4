/*
 * Serializable location snapshot where latitude, longitude and time are always present, while each
 * accuracy, altitude, bearing and speed reading may be null.
 */
package location2

import kotlinx.serialization.Serializable

@Serializable
data class ContentSource(
	val latitude: Double,
	val longitude: Double,
	val accuracy: Float?,
	val altitude: Double?,
	val altitudeAccuracy: Float?,
	val bearing: Float?,
	val bearingAccuracyDegrees: Float?,
	val time: Long,
	val speed: Float?,
	val speedAccuracyMetersPerSecond: Float?,
)
