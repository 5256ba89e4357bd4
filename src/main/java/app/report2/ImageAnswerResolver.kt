package app.report2

import acquisition.AcquisitionData
import app.environment.ImageAcquisition
import app.environment.runMediaScope
import app.environment.runScopedAction
import app.flows.item.FormItem
import app.formscreen.ImageAcquisitionData
import java.util.Locale
import ntp.NTPDateTime

/**
 * Stores the image data of a form item through the acquisition runner and records the item
 * on the image acquisition.
 */
internal class ImageAnswerResolver(
    private val owner: ReportExporter,
    private val data: AcquisitionData,
    private val session: NTPDateTime,
    private val locale: Locale,
    private val step: FormItem,
) {

    /**
     * The data must be ImageAcquisitionData or the cast throws. The timestamp is applied before
     * the images are handed over. The record gets no value, so the image data reaches the runner
     * only through persistImages.
     */
    suspend fun resolve(provider: ImageAcquisition) {
        // Apply the session time to the image acquisition first.
        provider.runScopedAction { DateTimeMapper.copyTimestamp(it, session) }

        // Hand the image data over to the runner.
        owner.persistImages(provider, data as ImageAcquisitionData)

        // Record the item on the image acquisition.
        provider.runMediaScope { it.run {
            this.locale = this@ImageAnswerResolver.locale
            propertyId = step.id
            name = step.title
            description = step.description
        } }
    }
}
