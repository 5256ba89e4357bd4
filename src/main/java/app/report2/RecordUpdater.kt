/*
 * Runs DateTimeMapper.copyTimestamp with the target's acquisition date-time inside the record's
 * action block, then sets the record's origin to the stored FileOrigin once that block returns.
 */
package app.report2

import app.environment.FileObjectConfig
import app.environment.FileOrigin
import app.environment.runRecordAction
import app.files2.FileData

class RecordUpdater(val config: FileOrigin, val target: FileData) {
    suspend fun update(record: FileObjectConfig) {
        record.runRecordAction {
            DateTimeMapper.copyTimestamp(it, target.acquisitionDateTime)
        }
        record.origin = config
    }
}
