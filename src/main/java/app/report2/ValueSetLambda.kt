/*
 * Copies the source file's acquisition time into this acquisition config through its media block,
 * then records where the file came from.
 */
package app.report2

import app.environment.FileAcquisitionConfig
import app.environment.FileOrigin
import app.environment.runMediaBlock
import app.files2.FileData

internal suspend fun FileAcquisitionConfig.ValueSetLambda(
    config: FileOrigin,
    source: FileData,
) {
    runMediaBlock {
        DateTimeMapper.copyTimestamp(it, source.acquisitionDateTime)
    }
    origin = config
}
