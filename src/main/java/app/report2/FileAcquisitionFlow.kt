/*
 * Records device files on a FileAcquisitionBuilder. The reporter's timestamp goes into the owner
 * scope, the acquisition data passes unchanged to the ReportExporter with device origin, and the
 * scoped action receives the locale and form item fields.
 */
package app.report2

import acquisition.AcquisitionData
import app.environment.FileAcquisitionBuilder
import app.environment.FileOrigin
import app.environment.applyOwnerScope
import app.environment.applyScopedAction
import app.files3.FileAcquisitionData
import app.flows.item.FormItem
import ntp.NTPDateTime
import java.util.Locale

/**
 * Applies a device-file acquisition event to the report.
 */
class FileAcquisitionFlow(
    private val info: FormItem,
    private val runner: ReportExporter,
    private val acquisitionData: AcquisitionData,
    private val locale: Locale,
    private val reporter: NTPDateTime
) {

    suspend operator fun FileAcquisitionBuilder.invoke() {
        applyOwnerScope {
            DateTimeMapper.copyTimestamp(this, reporter)
        }

        // No conversion is done here, unlike the document-download flow, so data of any other type
        // makes this cast throw ClassCastException.
        val fileData = acquisitionData as FileAcquisitionData
        runner.acquire(this, fileData, FileOrigin.Device)

        applyScopedAction {
            this.locale = this@FileAcquisitionFlow.locale
            propertyId = info.id
            name = info.title
            description = info.description
        }
    }
}
