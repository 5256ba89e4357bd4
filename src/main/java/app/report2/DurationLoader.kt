/*
 * Runs DateTimeMapper.copyTimestamp with the target's acquisition date-time inside the config's
 * media block, then sets the config's retry delays from the video source.
 */
package app.report2

import app.environment.FileAcquisitionConfig
import app.environment.runMediaBlock
import app.files2.FileData
import app.progress.VideoAcquisitionData

class DurationLoader(val source: VideoAcquisitionData, val target: FileData) {
    suspend fun load(config: FileAcquisitionConfig) {
        config.runMediaBlock {
            DateTimeMapper.copyTimestamp(it, target.acquisitionDateTime)
        }
        // Runs only after the block call returns; empty durations are stored as null.
        config.retryDelays = source.framesElapsedDuration.ifEmpty { null }
    }
}
