/*
 * Passes the block's argument and the target's acquisition date-time to
 * DateTimeMapper.copyTimestamp inside the context's scoped block.
 */
package app.report2

import app.environment.ImageContext
import app.environment.runScopedBlock
import app.files2.FileData

class SessionWriter(val target: FileData) {
    suspend fun write(context: ImageContext) {
        context.runScopedBlock {
            DateTimeMapper.copyTimestamp(it, target.acquisitionDateTime)
        }
    }
}
