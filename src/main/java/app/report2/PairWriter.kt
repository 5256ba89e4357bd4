/*
 * Passes the acquisition date-time held by the pair's FileData to DateTimeMapper.copyTimestamp
 * inside the context's scoped block.
 */
package app.report2

import app.environment.ImageContext
import app.environment.runScopedBlock
import app.files2.FileData
import acquisition.AnalysisState
import kotlin.Pair

class PairWriter(val pair: Pair<FileData, AnalysisState>) {
    suspend fun write(context: ImageContext) {
        context.runScopedBlock {
            DateTimeMapper.copyTimestamp(it, pair.first.acquisitionDateTime)
        }
    }
}
