/*
 * Collects file-system facts about one file into a JSON builder: the path relative to basePath,
 * name, size formatted for display, creation and modification times, and a MIME type guessed from
 * the extension. It then picks a detailed metadata extractor by the MIME type's top-level part and
 * runs it on Dispatchers.IO.
 */
package app.schema.metadata

import android.content.Context
import android.text.format.Formatter
import android.webkit.MimeTypeMap
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.io.path.extension
import kotlin.io.path.readAttributes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

suspend fun fileInfoJob(basePath: Path, filePath: Path, context: Context, json: JsonObjectBuilder) {
	// If filePath is not under basePath, relativize yields a path with ".." segments rather than
	// failing.
	val relativeFilePath = basePath.relativize(filePath)
	val size = Files.size(filePath)
	val contentSize = Formatter.formatFileSize(context, size)
	val extension = filePath.extension
	// A path with no file name, such as a root, gets an empty string here.
	val fileName = filePath.fileName?.toString() ?: ""
	// Unknown extensions give null, which is written as JSON null and sends control to the
	// fallback branch below.
	val encodingFormat = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
	val fileAttributes = filePath.readAttributes<BasicFileAttributes>()
	// Instant.toString gives an ISO-8601 UTC string ending in Z, which ZonedDateTime.parse
	// accepts, so the output keeps that UTC zone.
	val dateCreated = fileAttributes?.let { DateTimeFormatter.ISO_DATE_TIME.format(ZonedDateTime.parse(it.creationTime().toInstant().toString())) }
	val dateModified = fileAttributes?.let { DateTimeFormatter.ISO_DATE_TIME.format(ZonedDateTime.parse(it.lastModifiedTime().toInstant().toString())) }

	json.put("relativeFilePath", relativeFilePath.toString())
	json.put("fileName", fileName)
	json.put("dateCreated", dateCreated)
	json.put("dateModified", dateModified)
	json.put("contentSize", contentSize)
	json.put("encodingFormat", encodingFormat)
	json.put("fileExtension", extension)

	// "image/jpeg" splits to "image" and goes to exifExtractor; a null MIME type or any other
	// top-level type falls to metadataExtractor. The extractors' Outcome results are discarded.
	when (encodingFormat?.split("/")?.first()) {
		"image" -> withContext(Dispatchers.IO) { exifExtractor(filePath, json) }
		"audio", "video" -> withContext(Dispatchers.IO) { filePath.videoMetadataExtractor(context, json) }
		else -> withContext(Dispatchers.IO) { metadataExtractor(filePath, json) }
	}
}
