/*
 * Reads metadata from any file with ImageMetadataReader and appends every tag as a PropertyValue
 * to a "metadata" array. Like exifExtractor, it logs a failure rather than throwing it and returns
 * the Outcome.
 */
package app.schema.metadata

import app.net.result.Outcome
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.drew.metadata.Tag
import java.nio.file.Path
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import logging.Logger2

suspend fun metadataExtractor(path: Path, target: JsonObjectBuilder): Outcome<Metadata> {
	// Any Throwable from the read becomes Outcome.Failure, and in that case nothing is added to
	// target.
	val resultContainer: Outcome<Metadata> = path
		.toFile()
		.runCatching { ImageMetadataReader.readMetadata(this) }
		.map { Outcome.Success(it) }
		.getOrElse { Outcome.Failure(it) }

	when (resultContainer) {
		is Outcome.Failure -> Unit
		is Outcome.Success -> {
			val metadataContainer: Metadata = resultContainer.data
			// Every tag from every directory lands in this single array, with "@language" fixed to
			// "en" whatever the description holds.
			target.putJsonArray("metadata") {
				metadataContainer.directories.forEach { directory ->
					directory.tags.forEach { tag: Tag ->
						addJsonObject {
							put("@type", "PropertyValue")
							put("name", tag.tagName)
							put("propertyID", tag.tagType)
							put("value", tag.description)
							put("@language", "en")
						}
					}
				}
			}
		}
	}

	when (resultContainer) {
		is Outcome.Success -> Unit
		is Outcome.Failure -> Logger2.log(Logger2.Level2.ERROR, resultContainer.error)
	}

	return resultContainer
}
