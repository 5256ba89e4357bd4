package app.report2

import android.content.Context
import app.files2.FileData
import app.flows.item.ObbeVioReportTemplateModel
import app.network5.ChatService
import app.report3.ReportRenderer
import app.storage2.PathResolver
import app.workspace.logoUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger2
import logging.info
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Locale
import java.util.UUID
import ntp.TimeSource2
import app.schema.metadata.DirectoryResolver

/**
 * Exports a report to PDF file.
 *
 * This class handles the export process:
 * - Fetches workspace data for logo
 * - Renders the report to PDF
 * - Saves the PDF to the files directory
 */
class ReportExportService(
    private val pdfReportExporter: ReportRenderer,
    private val pathsResolver: PathResolver,
    private val ntpClock: TimeSource2,
    private val workspaceDataSource: ChatService,
    context: Context
) {
    /**
     * Exports a report to PDF.
     *
     * @param reportData The report structure with answers
     * @param template Report template
     * @param footerText Footer text for PDF
     * @return FileData with PDF file information
     */
    suspend fun exportReport(
        reportData: JsonObject,
        template: ObbeVioReportTemplateModel,
        footerText: String
    ): FileData {
        val logoUrl = workspaceDataSource.getState().value?.logoUrl
        // A non-blank template logo wins; otherwise the workspace logo URL is used, which may also
        // be null.
        val logo = template.headerLogo
            .takeUnless { it.isNullOrBlank() }
            ?: logoUrl

        val locale = Locale.forLanguageTag(template.locale)!!
        return withContext(Dispatchers.IO) {
            // The report data must hold an "identifier" that parses as a UUID, or this throws.
            val reportId = reportData["identifier"]!!.jsonPrimitive.content
            val basePath = Paths.get(reportId)
            val reportDirectory = DirectoryResolver(basePath)

            Logger2.info("Exporting report. Report ID: $reportId - Base path: $basePath")
            val fileName = pdfReportExporter.cacheKeyOf(UUID.fromString(reportId))
            // FileData keeps this relative path (identifier directory plus file name). The
            // files-directory path is only used for writing.
            val cacheFilePath = reportDirectory.resolveFile(fileName)
            val filesDirPath = pathsResolver.filesDirPath(cacheFilePath)
            // The parent directories must exist before the renderer writes the PDF.
            Files.createDirectories(filesDirPath.parent)

            val pdfFile = pdfReportExporter.renderReport(
                jsonPayload = reportData,
                filePath = template.template,
                locale = locale,
                themeStyle = logo,
                reportId = footerText,
                cacheDir = filesDirPath
            )
            FileData(
                relativeFilePath = cacheFilePath.toString(),
                rootDirectory = FileData.RootDirectory.Files,
                hashCode = pdfFile.toString(),
                acquisitionDateTime = ntpClock.now()
            )
        }
    }
}
