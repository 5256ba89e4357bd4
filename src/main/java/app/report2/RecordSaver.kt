/*
 * Runs DateTimeMapper.copyTimestamp with the target's acquisition date-time inside the source's
 * signatory scope; the stored origin is assigned to the source only after that block returns.
 */
package app.report2

import app.environment.AudioFileSource
import app.environment.FileOrigin
import app.environment.runSignatoryScope
import app.files2.FileData

class RecordSaver(val config: FileOrigin, val target: FileData) {
    suspend fun save(source: AudioFileSource) {
        source.runSignatoryScope {
            DateTimeMapper.copyTimestamp(it, target.acquisitionDateTime)
        }
        source.origin = config
    }
}
