/*
 * Fills an audio file source from recorded data: it copies the form's acquisition time through the
 * signatory scope, then stores the elapsed frame durations as highlight timestamps.
 */
package app.report2

import app.audio.recorder.AudioAcquisitionData
import app.environment.AudioFileSource
import app.environment.runSignatoryScope
import app.files2.FileData

internal suspend fun AudioFileSource.DurationsUpdateLambda(
    durationSource: AudioAcquisitionData,
    formSource: FileData,
) {
    runSignatoryScope {
        DateTimeMapper.copyTimestamp(it, formSource.acquisitionDateTime)
    }
    // An empty collection becomes null, so no durations leaves the highlights unset.
    val timestamps = durationSource.framesElapsedDuration.ifEmpty { null }
    highlightTimestamps = timestamps
}
