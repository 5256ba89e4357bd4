/*
 * Serializable settings entry that wraps a captured location, which may be null; it is stored
 * under the "ts:location" input.
 */
package app.acquisition.ui

import acquisition.AcquisitionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import location2.ContentSource

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.settings.LocationAcquisitionData")
data class LocationAcquisitionData(
    val location: ContentSource?,
) : AcquisitionData
