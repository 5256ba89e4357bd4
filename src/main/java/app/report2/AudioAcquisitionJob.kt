/*
 * Fills an AudioAcquisition from one form item and its recorded data in three steps: a timestamp
 * copied from the NTPDateTime, an import of the audio file into the exporter's report directory,
 * then the form's locale, id, title and description.
 */
package app.report2

import acquisition.AcquisitionData
import app.audio.recorder.AudioAcquisitionData
import app.environment.AudioAcquisition
import app.environment.applyBuilderB
import app.environment.applyLinkAction
import app.environment.importByMimeType
import app.flows.item.FormItem
import app.storage2.resolvePath
import ntp.NTPDateTime
import java.util.Locale

class AudioAcquisitionJob(
    private val info: FormItem,
    private val storage: ReportExporter,
    private val acquisitionData: AcquisitionData,
    private val locale: Locale,
    private val listener: NTPDateTime
) {
    suspend operator fun invoke(audioAcquisition: AudioAcquisition) {
        audioAcquisition.applyLinkAction {
            DateTimeMapper.copyTimestamp(it, listener)
        }

        // Throws ClassCastException if the constructor was given any other AcquisitionData
        // subtype.
        val audioData = acquisitionData as AudioAcquisitionData
        // With no audio only the import is skipped; the timestamp step has run and the form
        // properties are still set below.
        audioData.audio?.let {
            audioAcquisition.importByMimeType(
                storage.context,
                storage.reportDirectory,
                storage.pathsResolver.resolvePath(it),
                it.hashCode,
                { source -> source.DurationsUpdateLambda(audioData, it) }
            )
        }

        audioAcquisition.applyBuilderB {
            it.locale = locale
            it.propertyId = info.id
            it.name = info.title
            it.description = info.description
        }
    }
}
