/*
 * Fills an ImageAcquisition from one form item and its data in three steps: a timestamp copied
 * from the NTPDateTime, an import of the image into the exporter's report directory, then the
 * form's locale, id, title and description.
 */
package app.report2

import acquisition.AcquisitionData
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.environment.ImageAcquisition
import app.environment.importMediaWithFallback
import app.environment.runMediaScope
import app.environment.runScopedAction
import app.flows.item.FormItem
import app.storage2.resolvePath
import ntp.NTPDateTime
import java.util.Locale

class ImageAcquisitionJob(
    private val info: FormItem,
    private val storage: ReportExporter,
    private val acquisitionData: AcquisitionData,
    private val locale: Locale,
    private val listener: NTPDateTime
) {
    suspend operator fun invoke(imageAcquisition: ImageAcquisition) {
        imageAcquisition.runScopedAction {
            DateTimeMapper.copyTimestamp(it, listener)
        }

        // Throws ClassCastException if the constructor was given any other AcquisitionData
        // subtype.
        val imageData = acquisitionData as ImageAiAnalysisAcquisitionData
        // A null image skips only the import; otherwise the callback is the write method bound to
        // a SessionWriter built for this image.
        imageData.image?.let {
            imageAcquisition.importMediaWithFallback(
                storage.context,
                storage.reportDirectory,
                storage.pathsResolver.resolvePath(it),
                it.hashCode,
                null,
                SessionWriter(it)::write
            )
        }

        // Runs whether or not an image was imported, after the import has been awaited.
        imageAcquisition.runMediaScope {
            it.locale = locale
            it.propertyId = info.id
            it.name = info.title
            it.description = info.description
        }
    }
}
