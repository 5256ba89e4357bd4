/*
 * Moves report attachment data into the acquisitions and acquisitionAttachments tables during the
 * upgrade from schema 13 to 14. The first pass reads certifications that have a type, joined to
 * their attachments. Most attachments are grouped under one acquisition per report and mapped
 * type, while "fea-" files each get their own electronic-signature acquisition. The second pass
 * parses each certification's reportJson and inserts one acquisition per listed acquisition entry.
 * It then links the report's attachments whose URI contains a path named in that entry. Every
 * cursor is closed after its loop, and the per-report cursor is rewound for each entry.
 */
package db.migrations

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object ReportMigrations {

    /**
     * Single instance, created when the object is first used.
     */
    val migration: Migration = ReportAcquisitionMigration()

    private class ReportAcquisitionMigration : Migration(13, 14) {
        // The Range lint check is suppressed because getColumnIndex results are passed straight to
        // the getters, so every named column must be present in the query result.
        @SuppressLint("Range")
        override fun migrate(database: SupportSQLiteDatabase) {
            // The left join keeps certifications that have no attachment, and their attachment
            // columns come back as null.
            val attachmentsCursor = database.query("SELECT *, certifications.reportId FROM certifications LEFT OUTER JOIN reportAttachments ON certifications.reportId=reportAttachments.reportId WHERE certifications.type IS NOT NULL")

            // Maps reportId joined with the acquisition type to the inserted acquisition row id.
            // For example, two photos of report "r1" both resolve to the key "r1ImageAcquisition"
            // and share one acquisition.
            val mapping = mutableMapOf<String, Long>()
            // Picking old format attachments and put them in acquisitions
            while (attachmentsCursor.moveToNext()) {
                val reportId = attachmentsCursor.getString(attachmentsCursor.getColumnIndex("reportId"))
                val type = attachmentsCursor.getString(attachmentsCursor.getColumnIndex("type"))
                // Several old types merge into one acquisition type, such as both video kinds or
                // fileImport and cameraRoll. Any unlisted type throws and stops the migration.
                val acquisitionType = when (type) {
                    "photo" -> "ImageAcquisition"
                    "videoRecording" -> "VideoAcquisition"
                    "videoRecordingDashcam" -> "VideoAcquisition"
                    "audioRecording" -> "AudioAcquisition"
                    "fileImport" -> "FileAcquisition"
                    "cameraRoll" -> "FileAcquisition"
                    "screenRecording" -> "ScreenRecordingAcquisition"
                    "location" -> "LocationAcquisition"
                    else -> throw IllegalArgumentException()
                }
                val fileUri = attachmentsCursor.getString(attachmentsCursor.getColumnIndex("relativeFileUri"))
                val sha256Hashcode = attachmentsCursor.getString(attachmentsCursor.getColumnIndex("sha256Hashcode"))
                val fileName = fileUri?.let { Uri.parse(it).lastPathSegment }

                // Files named with the "fea-" prefix bypass the mapping, so each one gets a new
                // acquisition whatever its old type.
                if (fileUri != null && fileName != null && fileName.startsWith("fea-")) {
                    val acquisitionContentValues = ContentValues()
                    acquisitionContentValues.put("reportId", reportId)
                    acquisitionContentValues.put("acquisitionType", "ElectronicSignatureAcquisition")
                    // The returned row id becomes the attachment's acquisitionId.
                    val acquisitionId = database.insert("acquisitions", SQLiteDatabase.CONFLICT_FAIL, acquisitionContentValues)

                    val attachmentContentValues = ContentValues()
                    attachmentContentValues.put("acquisitionId", acquisitionId)
                    attachmentContentValues.put("relativeFilePath", fileUri.replace("file://+".toRegex(), ""))
                    attachmentContentValues.put("sourceDirectory", "files")
                    attachmentContentValues.put("sha256", sha256Hashcode)
                    database.insert("acquisitionAttachments", SQLiteDatabase.CONFLICT_FAIL, attachmentContentValues)

                } else {
                    val key = reportId + acquisitionType
                    // The insert runs only the first time a key is seen. Later rows with the same
                    // report and type reuse the stored id.
                    val acquisitionId = mapping.getOrPut(key) {
                        val acquisitionContentValues = ContentValues()
                        acquisitionContentValues.put("reportId", reportId)
                        acquisitionContentValues.put("acquisitionType", acquisitionType)
                        database.insert("acquisitions", SQLiteDatabase.CONFLICT_IGNORE, acquisitionContentValues)
                    }

                    // Rows from the left join with no attachment create the acquisition but no
                    // attachment record.
                    if (fileUri != null) {
                        val attachmentContentValues = ContentValues()
                        attachmentContentValues.put("acquisitionId", acquisitionId)
                        attachmentContentValues.put("relativeFilePath", fileUri.replace("file://+".toRegex(), ""))
                        attachmentContentValues.put("sourceDirectory", "files")
                        attachmentContentValues.put("sha256", sha256Hashcode)
                        database.insert("acquisitionAttachments", SQLiteDatabase.CONFLICT_FAIL, attachmentContentValues)
                    }
                }
            }

            // Closed before the second query opens its own cursor.
            attachmentsCursor.close()

            // The second pass covers only certifications that carry JSON metadata.
            val certificationsCursor = database.query("SELECT * FROM certifications WHERE reportJson IS NOT NULL")

            // For each report with JSON metadata create its acquisitions and pair them with the report's
            // attachments
            while (certificationsCursor.moveToNext()) {
                val reportId = certificationsCursor.getString(certificationsCursor.getColumnIndex("reportId"))
                val reportJson = certificationsCursor.getString(certificationsCursor.getColumnIndex("reportJson"))
                // acquisitionsGroup may be an array, a single object or absent. A primitive,
                // including JSON null, counts as no groups. Malformed JSON or a non-object root
                // throws.
                val acquisitionsGroupList = Json.parseToJsonElement(reportJson).jsonObject["acquisitionsGroup"].let { acquisitionsGroup ->
                    when (acquisitionsGroup) {
                        null -> listOf()
                        is JsonArray -> acquisitionsGroup.jsonArray.toList()
                        is JsonObject -> listOf(acquisitionsGroup.jsonObject)
                        is JsonPrimitive -> listOf()
                    }
                }

                // The inner join returns only this report's rows that have attachments, so a
                // report without attachments yields an empty cursor.
                val cursor = database.query(
                    "SELECT * FROM certifications INNER JOIN reportAttachments ON certifications.reportId=reportAttachments.reportId WHERE certifications.reportId=?",
                    arrayOf(reportId)
                )

                acquisitionsGroupList.forEach { acquisitionGroup ->
                    val acquisitionField = acquisitionGroup.jsonObject["acquisition"]
                    // Each group's "acquisition" field is normalised to a list in the same way as
                    // the groups.
                    val acquisitionElementList = when (acquisitionField) {
                            null -> listOf()
                            is JsonArray -> acquisitionField.jsonArray.toList()
                            is JsonObject -> listOf(acquisitionField.jsonObject)
                            is JsonPrimitive -> listOf()
                        }


                    // Every element must contain "@type", or the !! throws. A JSON null type
                    // stores a null acquisitionType.
                    acquisitionElementList.forEach { acquisitionElement ->
                        val acquisitionType = acquisitionElement.jsonObject["@type"]!!.jsonPrimitive.contentOrNull

                        val acquisitionContentValues = ContentValues()
                        acquisitionContentValues.put("reportId", reportId)
                        acquisitionContentValues.put("acquisitionType", acquisitionType)
                        // Unlike the first pass, no mapping is consulted, so each JSON element
                        // inserts its own acquisition.
                        val acquisitionId = database.insert("acquisitions", SQLiteDatabase.CONFLICT_IGNORE, acquisitionContentValues)

                        // Selects the field that lists files for each type; screen recordings and
                        // electronic signatures both read "video". Other types give null and get
                        // no attachments.
                        val attachmentsPayload = when(acquisitionType) {
                            "ImageAcquisition" -> acquisitionElement.jsonObject["image"]
                            "VideoAcquisition" -> acquisitionElement.jsonObject["video"]
                            "AudioAcquisition" -> acquisitionElement.jsonObject["audio"]
                            "FileAcquisition" -> acquisitionElement.jsonObject["file"]
                            "ScreenRecordingAcquisition" -> acquisitionElement.jsonObject["video"]
                            "ElectronicSignatureAcquisition" -> acquisitionElement.jsonObject["video"]
                            else -> null
                        }

                        // Every listed attachment object must have a relativeFilePath, or the !!
                        // throws.
                        val relativeFilePathList = attachmentsPayload?.let { attachmentPayload ->
                            val attachments = when (attachmentPayload) {
                                is JsonObject -> listOf(attachmentPayload.jsonObject)
                                is JsonArray -> attachmentPayload.jsonArray.toList()
                                else -> listOf()
                            }

                            attachments.map { attachment ->
                                attachment.jsonObject["relativeFilePath"]!!.jsonPrimitive.content
                            }
                        }

                        // Rewinds to before the first row so that each acquisition element scans
                        // all of the report's attachments again.
                        cursor.moveToPosition(-1)
                        while (cursor.moveToNext()) {
                            // Read old attachment metadata
                            val fileUri = cursor.getString(cursor.getColumnIndex("relativeFileUri"))
                            val sha256Hashcode = cursor.getString(cursor.getColumnIndex("sha256Hashcode"))

                            // A null or empty path list leaves the acquisition without
                            // attachments.
                            if (relativeFilePathList != null && relativeFilePathList.isNotEmpty()) {
                                for (relativeFilePath in relativeFilePathList) {
                                    if (relativeFilePath in fileUri) {
                                        // Add records binded to the corresponding acquisition entity
                                        val attachmentContentValues = ContentValues()
                                        attachmentContentValues.put("acquisitionId", acquisitionId)
                                        attachmentContentValues.put("relativeFilePath", fileUri.replace("file://+".toRegex(), ""))
                                        attachmentContentValues.put("sourceDirectory", "files")
                                        attachmentContentValues.put("sha256", sha256Hashcode)

                                        database.insert("acquisitionAttachments", SQLiteDatabase.CONFLICT_FAIL, attachmentContentValues)
                                        // Stops at the first matching path, so each attachment row
                                        // is linked at most once per acquisition.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                // Closed once all groups of this report have been processed.
                cursor.close()
            }

            certificationsCursor.close()
        }
    }
}
