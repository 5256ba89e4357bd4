/*
 * Runs DateTimeMapper.copyTimestamp with the target's acquisition date-time inside the config's
 * media block, then takes retry delays from the screen recording's elapsed frame durations.
 */
package app.report2

import app.environment.FileAcquisitionConfig
import app.environment.runMediaBlock
import app.files2.FileData
import app.screenrecord.ScreenRecordingAcquisitionData

class DurationRefresher(val source: ScreenRecordingAcquisitionData, val target: FileData) {
    suspend fun refresh(config: FileAcquisitionConfig) {
        config.runMediaBlock {
            DateTimeMapper.copyTimestamp(it, target.acquisitionDateTime)
        }
        // Empty durations are stored as null.
        config.retryDelays = source.framesElapsedDuration.ifEmpty { null }
    }
}
