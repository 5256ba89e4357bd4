/*
 * Receives each location update and rejects mock fixes. It turns the fix into a ContentSource,
 * reports it to the flow tracker as a system event, and stores it as the draft's location setting.
 * Any optional field the fix lacks, such as accuracy, altitude, bearing or speed, is passed as
 * null.
 */
package app.acquisition.ui

import android.location.Location
import android.os.Build
import fenlelia.FlowAction
import fenlelia.FenleLiaEventSource
import location2.ContentSource

class LocationUpdateReference(
    private val viewModel: ObbeVioFormViewModel,
) : (Location) -> Unit {

    override fun invoke(location: Location) {
        val draftRepository = viewModel.formDataStore
        // From API 31, Location.isMock is checked as well as the older isFromMockProvider flag; a
        // mock fix throws before anything is dispatched or saved.
        if (Build.VERSION.SDK_INT >= 31) {
            if (location.isMock || location.isFromMockProvider) {
                throw IllegalArgumentException("Only non mock locations are allowed.")
            }
        } else if (location.isFromMockProvider) {
            throw IllegalArgumentException("Only non mock locations are allowed.")
        }
        val coordinates = ContentSource(
            location.latitude,
            location.longitude,
            if (location.hasAccuracy()) location.accuracy else null,
            if (location.hasAltitude()) location.altitude else null,
            if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null,
            if (location.hasBearing()) location.bearing else null,
            if (location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
            location.time,
            if (location.hasSpeed()) location.speed else null,
            if (location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
        )
        draftRepository.fenleLia.dispatch(FlowAction.GpsNewCoordinates(coordinates), FenleLiaEventSource.SYSTEM)
        draftRepository.saveFormInput("ts:settings", "ts:location", LocationAcquisitionData(coordinates))
    }
}
