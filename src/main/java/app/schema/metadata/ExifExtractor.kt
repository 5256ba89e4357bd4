/*
 * Reads an image's orientation, pixel size and GPS position with ExifInterface and writes them as
 * Place and QuantitativeValue objects into the caller's JSON builder. It then reads the file again
 * with ImageMetadataReader and adds every tag it finds to an "exifData" array. A failure of that
 * second read is logged and returned as Outcome.Failure, not thrown.
 */
package app.schema.metadata

import androidx.exifinterface.media.ExifInterface
import app.net.result.Outcome
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.drew.metadata.Tag
import java.nio.file.Path
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import logging.Logger2

/**
 * The returned Outcome reflects only the ImageMetadataReader read, so target can hold width,
 * height and location even when the result is Failure.
 */
suspend fun exifExtractor(path: Path, target: JsonObjectBuilder): Outcome<Metadata> {
	val file = path.toFile()

	val exifReader = ExifInterface(file)
	val orientation = exifReader.rotationDegrees

	// Rotated by 90 or 270 degrees: stored width and length are swapped
	val widthString = when {
		(orientation == 0 || orientation == 180) -> exifReader.getAttribute("ImageWidth")
		else -> exifReader.getAttribute("ImageLength")
	}
	// Any rotation other than 0 or 180 swaps the two attributes: at 90 degrees with ImageWidth
	// 4000 and ImageLength 3000, width becomes 3000 and height 4000.
	val heightString = when {
		(orientation == 0 || orientation == 180) -> exifReader.getAttribute("ImageLength")
		else -> exifReader.getAttribute("ImageWidth")
	}

	// latLong is null when the file has no usable GPS data, and then no locationCreated key is
	// written.
	exifReader.latLong?.also { (latitude, longitude) ->
		target.putJsonObject("locationCreated") {
			put("@type", "Place")
			put("latitude", latitude)
			put("longitude", longitude)
		}
	}

	widthString?.also {
		// The value is the raw attribute string and is not parsed as a number, so it is written as
		// a JSON string.
		target.putJsonObject("width") {
			put("@type", "QuantitativeValue")
			put("value", it)
			put("unitCode", "E37")
			put("unitText", "px")
		}
	}

	heightString?.also {
		target.putJsonObject("height") {
			put("@type", "QuantitativeValue")
			put("value", it)
			put("unitCode", "E37")
			put("unitText", "px")
		}
	}

	// runCatching turns any Throwable from readMetadata into Outcome.Failure instead of letting it
	// escape.
	val resultContainer: Outcome<Metadata> = file
		.runCatching { ImageMetadataReader.readMetadata(this) }
		.map { Outcome.Success(it) }
		.getOrElse { Outcome.Failure(it) }

	when (resultContainer) {
		is Outcome.Failure -> Unit
		is Outcome.Success -> {
			val metadataContainer: Metadata = resultContainer.data
			// Tags from all directories go into one flat array with no directory grouping, each
			// holding the tag's name, numeric type and description.
			target.putJsonArray("exifData") {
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

	// Logging runs only after the JSON step and only on Failure.
	when (resultContainer) {
		is Outcome.Success -> Unit
		is Outcome.Failure -> Logger2.log(Logger2.Level2.ERROR, resultContainer.error)
	}

	return resultContainer
}
