/*
 * Copies the source file's acquisition time into this image context through its scoped block, then
 * sets the context's origin.
 */
package app.report2

import app.environment.FileOrigin
import app.environment.ImageContext
import app.environment.runScopedBlock
import app.files2.FileData

internal suspend fun ImageContext.FlagSetLambda(
    config: FileOrigin,
    source: FileData,
) {
    runScopedBlock {
        DateTimeMapper.copyTimestamp(it, source.acquisitionDateTime)
    }
    origin = config
}
