package app.report2

import android.content.Context
import android.net.Uri
import app.files2.Certification
import app.files2.FileData
import app.files2.ReportStatus
import app.media3.FileMetadata
import app.network5.ChatService
import app.reports.PageRepository
import app.repository.CacheStore
import app.repository.RemoteDataSource
import app.repository.SessionRepository
import app.drafts3.DraftStore
import fenlelia.FlowHandler
import java.io.File
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonObject
import logging.Logger2
import app.net.result.getOrNull
import app.net.result.getOrThrow
import com.google.common.hash.HashCode
import com.zendaren.android.R

/**
 * Certifies a report by sending it to the server.
 *
 * This class handles the certification process:
 * - Prepares the report title
 * - Sends certification request to server
 * - Clears draft data after success
 * - Polls for certification completion
 */
class ReportCertifier(
    private val context: Context,
    private val certificationRepository: PageRepository,
    private val workspaceDataSource: ChatService,
    private val userInfoDataSource: SessionRepository,
    private val creditsDataSource: RemoteDataSource,
    private val subscriptionDataSource: CacheStore,
    private val draftRepository: DraftStore,
    private val fenleLia: FlowHandler,
    private val logger: Logger2
) {
    /**
     * Lazy, so these are built on first title generation, using the default locale at that moment.
     */
    private val shortDateFormatter by lazy { DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT) }
    private val shortTimeFormatter by lazy { DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT) }

    /**
     * Sends report data to the server for certification.
     *
     * @param reportData The report structure
     * @param exportedFileData The exported PDF file
     * @param customTitle Optional custom title
     * @param reportId Report identifier
     * @return Certification record when completed
     */
    suspend fun certify(
        reportData: JsonObject,
        exportedFileData: FileData,
        customTitle: String?,
        reportId: String
    ): Certification {
        // With no workspace state the token is null and is still sent as is.
        val workspaceState = workspaceDataSource.getState().value
        logger.info("Certifying report. File path: ${exportedFileData.relativeFilePath}", Logger2.tag())

        // Without a custom title, one is built from the file's acquisition time, or the current
        // time if none was recorded. Slashes and backslashes become dashes because short localized
        // dates can contain them.
        val title = customTitle ?: run {
            val acquisitionDateTime = exportedFileData.acquisitionDateTime?.zonedDateTime ?: ZonedDateTime.now()
            context.resources.getString(
                R.string.report_proof_name_template,
                acquisitionDateTime.format(shortDateFormatter),
                acquisitionDateTime.format(shortTimeFormatter)
            ).replace("/", "-").replace("\\", "-")
        }

        val fileMetadata = FileMetadata(
            Uri.fromFile(File("/", exportedFileData.relativeFilePath)),
            HashCode.fromString(exportedFileData.hashCode)
        )

        // A failed request stops here, before any draft, session or cache cleanup runs.
        val response = certificationRepository.syncItems(
            reportId,
            workspaceState?.token,
            reportData,
            fileMetadata,
            title
        ).getOrThrow()

        // Cleanup after a successful request
        draftRepository.deleteDraft(response.reportId)
        fenleLia.complete()
        userInfoDataSource.refreshToken()
        creditsDataSource.loadSettings()
        subscriptionDataSource.clearAll()

        // Wait for certification completion; a failed poll falls back to the initial response
        delay(1_000)
        var authResponse = certificationRepository.authenticate(response.reportId)
        var certificate = authResponse.getOrNull() ?: response

        // The wait ends at a status of Completed together with attached certification file
        // metadata; a status of Error (the certification failed) throws. Polls are one second apart.
        while (certificate.status != ReportStatus.Completed || certificate.certificationFileMetadata == null) {
            check(certificate.status != ReportStatus.Error) { "Certification of ${response.reportId} failed" }
            delay(1_000)
            authResponse = certificationRepository.authenticate(response.reportId)
            certificate = authResponse.getOrNull() ?: response
        }

        return certificate
    }
}
