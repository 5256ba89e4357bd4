/*
 * Turns a document-download acquisition into file entries on a FileAcquisitionBuilder. The
 * reporter's timestamp is copied into the owner scope, each downloaded document file is handed to
 * the ReportExporter as server-origin with no analysis, and the scoped action then gets the locale
 * and the form item fields.
 */
package app.report2

import acquisition.AcquisitionData
import acquisition.AnalysisState
import app.environment.FileAcquisitionBuilder
import app.environment.FileOrigin
import app.environment.applyOwnerScope
import app.environment.applyScopedAction
import app.files3.FileAcquisitionData
import app.flows.item.FormItem
import app.form.DocumentDownloadAcquisitionData
import ntp.NTPDateTime
import java.util.Locale

/**
 * Applies a server-downloaded document acquisition event to the report.
 */
class DocumentDownloadAcquisitionFlow(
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

        // The cast throws ClassCastException when the acquisition data is of any other type.
        val data = acquisitionData as DocumentDownloadAcquisitionData
        // Each document contributes its downloaded file paired with NoAnalysis, so no file starts
        // out analysed.
        val fileData = FileAcquisitionData(
            data.documents.values.map { interaction ->
                interaction.downloadedFile to AnalysisState.NoAnalysis
            }
        )
        runner.acquire(this, fileData, FileOrigin.Server)

        applyScopedAction {
            this.locale = this@DocumentDownloadAcquisitionFlow.locale
            propertyId = info.id
            name = info.title
            description = info.description
        }
    }
}
