/*
 * Downloads the files of a completed certification report, which are the media zip, the PDF, the
 * certification XML and the report data JSON, and lists the attachment files that an acquisition
 * JSON refers to. The download methods pick each URL from the model's files list by its type
 * string. downloadArtifacts builds an updated copy of the entity, while downloadMediaFiles only
 * writes files and hands back the entity it was given. extractAttachments walks nested acquisition
 * groups recursively and passes each leaf type to extractFiles. toJsonList lets every JSON lookup
 * accept either an array or a single object.
 */
package app.download

import app.acquisition2.AcquisitionAttachmentEntity
import app.acquisition2.CertificationWithAttachments
import app.acquisition2.FileDataEntity
import app.acquisition2.RemoteFileEntity
import app.acquisition2.parseCertificationStatus
import app.acquisition2.toMetadataEntity
import certification.model.CertificationModel
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import media.MediaType
import okhttp3.OkHttpClient
import app.files2.ReportStatus
import app.net.result.getOrThrow
import app.net.result.runSuspendCatching
import retry.retryWithBackoff
import app.storage2.FileLocator

public object ReportDownloader {
    public suspend fun downloadMediaFiles(
        entity: CertificationWithAttachments,
        fileLocator: FileLocator,
        client: OkHttpClient,
        model: CertificationModel
    ): CertificationWithAttachments {

        // Avoid downloading media files until the report is completed
        if (ReportStatus.parseCertificationStatus(model.status) != ReportStatus.Completed) {
            return entity
        }

        val reportId = entity.certification.reportId

        // Requires a file of type media with a non-null url: first throws when none matches, and
        // the !! fails on a null url.
        val bundleUrl = model.files.first { it.type == "media" }.url!!
        suspend fun fetchZipFile(): Map<String, ByteArray> {
            // getOrThrow rethrows any failure caught by runSuspendCatching, so retryWithBackoff
            // sees the failure and can try again.
            return retryWithBackoff(3) {
                runSuspendCatching(Dispatchers.IO) {
                    ZipFetcher(bundleUrl).fetch()
                }.getOrThrow()
            }
        }
        // Maps each zip entry path to its bytes, so the whole bundle is held in memory before
        // anything is written.
        val zipFiles = fetchZipFile()

        // reportId is a relative path, so it is resolved against the process working directory,
        // and canonicalFile also resolves symbolic links and ".." segments.
        val reportDir = File(reportId).canonicalFile.toPath()
        zipFiles.forEach { (path, bytes) ->
            val file = File(reportId, path)
            // Skips any entry whose canonical location falls outside reportDir; for example, an
            // entry named "../x" resolves next to the report directory rather than inside it.
            if (!file.canonicalFile.toPath().startsWith(reportDir)) {
                return@forEach
            }
            // Files that already exist are never overwritten, so a repeated call writes only the
            // entries that are missing.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                withContext(Dispatchers.IO) {
                    ByteWriter(fileLocator, file, bytes).write()
                }
            }
        }

        // The PDF is optional: when no file has type report, no PDF is fetched.
        val reportUrl = model.files.firstOrNull { it.type == "report" }?.url
        if (reportUrl != null) {
            // For example, a reportId of "r1" gives r1/report_r1.pdf.
            val reportFile = File(reportId, "report_${reportId}.pdf")
            if (!reportFile.exists()) {
                reportFile.parentFile?.mkdirs()
                withContext(Dispatchers.IO) {
                    UrlDownloader(reportUrl, client, fileLocator, reportFile).download()
                }
            }
        }

        return entity
    }

    /**
     * Collects the attachment files referenced by an acquisition JSON of the given type.
     */
    public fun extractAttachments(type: String, rootPath: String, json: JsonObject): List<AcquisitionAttachmentEntity> {
        // An unknown type maps to null and yields no attachments, just like the location,
        // environment and form types.
        return when(MediaType.fromValue(type)) {
            MediaType.Nested -> {
                // Each group may hold one object or an array under "acquisition", and entries that
                // are not objects are dropped.
                val list = json["acquisitionsGroup"].toJsonList().filterIsInstance<JsonObject>()
                val nestedAcquisitions = list.flatMap {
                    it["acquisition"]?.toJsonList()?.filterIsInstance<JsonObject>().orEmpty()
                }

                nestedAcquisitions.flatMap {
                    val nestedType = (it["@type"] as? JsonPrimitive)?.contentOrNull
                    // A nested acquisition without a string "@type" is skipped, and recursion goes
                    // as deep as the groups nest.
                    if (nestedType != null) extractAttachments(nestedType, rootPath, it) else emptyList()
                }
            }
            MediaType.Image -> extractFiles(rootPath, "image", json)
            MediaType.Audio -> extractFiles(rootPath, "audio", json)
            MediaType.Video,
            MediaType.ElectronicVideoSignature,
            MediaType.ScreenRecording -> extractFiles(rootPath, "video", json)
            MediaType.File -> extractFiles(rootPath, "file", json)
            MediaType.Location,
            MediaType.Environment,
            MediaType.Form, null -> emptyList()
        }
    }

    private fun extractFiles(rootPath: String, fileType: String, json: JsonObject): List<AcquisitionAttachmentEntity> {
        // fileType names the JSON key, so "image" reads json["image"].
        val images = json[fileType].toJsonList().filterIsInstance<JsonObject>()
        return images.mapNotNull { image ->
            val absPath = (image["relativeFilePath"] as? JsonPrimitive)?.contentOrNull
            val sha256 = (image["sha256"] as? JsonPrimitive)?.contentOrNull
            when {
                // An entry lacking either relativeFilePath or sha256 is dropped through mapNotNull
                // rather than raising an error.
                absPath != null && sha256 != null -> {
                    // For example, rootPath "/data/r1" and "img/a.jpg" give "/data/r1/img/a.jpg",
                    // but a path that is already absolute is kept unchanged by resolve.
                    val absolutePath = Paths.get(rootPath).resolve(absPath)
                    AcquisitionAttachmentEntity(
                        0, 0, FileDataEntity(absolutePath.toString(), sha256, sourceDirectory = "files")
                    )
                }
                else -> null
            }
        }
    }

    public suspend fun downloadArtifacts(
        entity: CertificationWithAttachments,
        fileLocator: FileLocator,
        client: OkHttpClient,
        model: CertificationModel
    ): CertificationWithAttachments {
        var updated = entity

        val reportId = entity.certification.reportId
        val isCompleted = ReportStatus.parseCertificationStatus(model.status) == ReportStatus.Completed

        // Runs only while no XML metadata is stored. If the model has no xml URL, metadata stays
        // null and the next call tries again.
        if (updated.certification.certificationFileMetadata == null && isCompleted) {
            // In case the report was not downloaded yet, download
            // the remote certification XML too
            val xmlDownloadUrl = model.files.firstOrNull { it.type == "xml" }?.url
            val metadata = xmlDownloadUrl?.let { url ->
                val xmlFile = fileLocator.certificationsFile("cert_${reportId}.xml")
                withContext(Dispatchers.IO) {
                    UrlDownloader(
                        url = url,
                        client = client,
                        locator = fileLocator,
                        destination = xmlFile
                    ).download()
                }
            }
            updated = updated.copy(
                certification = updated.certification.copy(
                    certificationFileMetadata = metadata?.toMetadataEntity()
                )
            )
        }

        if (updated.certification.reportDataFileMetadata == null && isCompleted) {
            // In case the report was not downloaded yet, download
            // the remote report data JSON too
            val jsonDownloadUrl = model.files.firstOrNull {
                // Takes the first file typed either "data" or "json", in the order of the list.
                it.type == "data" || it.type == "json"
            }?.url
            val metadata = jsonDownloadUrl?.let { url ->
                val dataFile = fileLocator.reportsFile("report_${reportId}.json")
                withContext(Dispatchers.IO) {
                    UrlDownloader(
                        url = url,
                        client = client,
                        locator = fileLocator,
                        destination = dataFile
                    ).download()
                }
            }
            updated = updated.copy(
                certification = updated.certification.copy(
                    reportDataFileMetadata = metadata?.toMetadataEntity()
                )
            )
        }

        // These fields are refreshed on every call, whatever the status, and remoteFiles is
        // replaced with one entry per model file that keeps only its type.
        updated = updated.copy(
            certification = updated.certification.copy(
                alias = model.title,
                status = model.status,
                notes = model.notes,
                deletable = !model.hasWorkspace,
                uploadStatus = model.uploadStatus,
            ),
            remoteFiles = model.files.map {
                RemoteFileEntity(
                    reportId = reportId,
                    type = it.type
                )
            }
        )

        return updated
    }

    /**
     * An array is returned as it is, an object becomes a one-element list, and null or a primitive
     * becomes an empty list.
     */
    private fun JsonElement?.toJsonList(): List<JsonElement> {
        return when (this) {
            is JsonArray -> this
            is JsonObject -> listOf(this)
            else -> emptyList()
        }
    }

}
