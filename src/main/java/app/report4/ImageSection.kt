/*
 * Renders image acquisition entries from a markdown node's JSON. The json may be one object or an
 * array of them. For each object, a title is chosen and ImageReportBuilder adds a group of
 * sections for every image in its image field. The companion holds the localized string keys that
 * the sections read.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.MarkdownAttributes
import com.vladsch.flexmark.util.data.DataKey as ConfigKey

class ImageSection (jsonNode: MarkdownAttributes, renderContext: RenderContext, html: HtmlBuilder) : ReportSections(jsonNode, renderContext, html)
{
	companion object
	{
		// Each key is read with get against a locale context; the second argument is the value
		// used when the context does not hold the key.
		val imageAcquisitionTitle = ConfigKey("STR_IMAGE_ACQUISITION_TITLE", "IMAGE_ACQUISITION_TITLE")
		val ntpDateTime = ConfigKey("STR_NTP_DATE_TIME", "NTP_DATE_TIME")
		val fileName = ConfigKey("STR_FILE_NAME", "FILE_NAME")
		val dateCreated = ConfigKey("STR_DATE_CREATED", "DATE_CREATED")
		val dateModified = ConfigKey("STR_DATE_MODIFIED", "DATE_MODIFIED")
		val contentSize = ConfigKey("STR_CONTENT_SIZE", "CONTENT_SIZE")
		val encodingFormat = ConfigKey("STR_ENCODING_FORMAT", "ENCODING_FORMAT")
		val fileExtension = ConfigKey("STR_FILE_EXTENSION", "FILE_EXTENSION")
		val locationCreated = ConfigKey("STR_LOCATION_CREATED", "LOCATION_CREATED")
		val width = ConfigKey("STR_WIDTH", "WIDTH")
		val imageDimensions = ConfigKey("STR_IMAGE_DIMENSIONS", "IMAGE_DIMENSIONS")
		val height = ConfigKey("STR_HEIGHT", "HEIGHT")
		val verifiedContentBody = ConfigKey("STR_VERIFIED_CONTENT_BODY", "VERIFIED_CONTENT_BODY")
		val verifiedContentTitle = ConfigKey("STR_VERIFIED_CONTENT_TITLE", "VERIFIED_CONTENT_TITLE")
		val deepfakeContentAiTitle = ConfigKey("STR_DEEPFAKE_CONTENT_AI_TITLE", "DEEPFAKE_CONTENT_AI_TITLE")
		val deepfakeContentAiBody = ConfigKey("STR_DEEPFAKE_CONTENT_AI_BODY", "DEEPFAKE_CONTENT_AI_BODY")
		val deepfakeContentNotAiTitle = ConfigKey("STR_DEEPFAKE_CONTENT_NOTAI_TITLE", "DEEPFAKE_CONTENT_NOTAI_TITLE")
		val deepfakeContentNotAiBody = ConfigKey("STR_DEEPFAKE_CONTENT_NOTAI_BODY", "DEEPFAKE_CONTENT_NOTAI_BODY")
		val deepfakeContentMaybeAiTitle = ConfigKey("STR_DEEPFAKE_CONTENT_MAYBEAI_TITLE", "DEEPFAKE_CONTENT_MAYBEAI_TITLE")
		val deepfakeContentMaybeAiBody = ConfigKey("STR_DEEPFAKE_CONTENT_MAYBEAI_BODY", "DEEPFAKE_CONTENT_MAYBEAI_BODY")
		val rebroadcastingDetectedTitle = ConfigKey("STR_REBROADCASTING_CONTENT_DETECTED_TITLE", "REBROADCASTING_CONTENT_DETECTED_TITLE")
		val rebroadcastingDetectedBody = ConfigKey("STR_REBROADCASTING_CONTENT_DETECTED_BODY", "REBROADCASTING_CONTENT_DETECTED_BODY")
		val rebroadcastingNotDetectedTitle = ConfigKey("STR_REBROADCASTING_CONTENT_NOTDETECTED_TITLE", "REBROADCASTING_CONTENT_NOTDETECTED_TITLE")
		val rebroadcastingNotDetectedBody = ConfigKey("STR_REBROADCASTING_CONTENT_NOTDETECTED_BODY", "REBROADCASTING_CONTENT_NOTDETECTED_BODY")
		val rebroadcastingMaybeTitle = ConfigKey("STR_REBROADCASTING_CONTENT_MAYBE_TITLE", "REBROADCASTING_CONTENT_MAYBE_TITLE")
		val rebroadcastingMaybeBody = ConfigKey("STR_REBROADCASTING_CONTENT_MAYBE_BODY", "REBROADCASTING_CONTENT_MAYBE_BODY")
		// The deepfake score check (ReportSections.appendScoreCheck) and the rebroadcasting check
		// (checkSection) read their titles (MEDIUM) and bodies under these names.
		val WARNING_SCORE_CHECK_TEXT_MEDIUM get() = deepfakeContentMaybeAiTitle
		val DETECTED_SCORE_CHECK_TEXT_MEDIUM get() = deepfakeContentAiTitle
		val NO_SCORE_CHECK_TEXT_MEDIUM get() = deepfakeContentNotAiTitle
		val WARNING_SCORE_CHECK_TEXT get() = deepfakeContentMaybeAiBody
		val DETECTED_SCORE_CHECK_TEXT get() = deepfakeContentAiBody
		val NO_SCORE_CHECK_TEXT get() = deepfakeContentNotAiBody
		val DETECTED_CHECK_TEXT_MEDIUM get() = rebroadcastingDetectedTitle
		val NO_CHECK_TEXT_MEDIUM get() = rebroadcastingNotDetectedTitle
		val DETECTED_CHECK_TEXT get() = rebroadcastingDetectedBody
		val NO_CHECK_TEXT get() = rebroadcastingNotDetectedBody
	}

	private val json = jsonNode.json
	/**
	 * The preview attribute sets showPreview, with true passed to parseBooleanOr as the fallback.
	 */
	private val showPreview = jsonNode.attributeMap["preview"]
		.parseBooleanOr(true)
	/**
	 * An explicit title attribute takes priority over any title found in the JSON.
	 */
	private val title = jsonNode.attributeMap["title"]
	override fun renderContent()
	{
		// A single object becomes a one-item list and an array is used as is. Any other JSON value
		// renders nothing.
		val entries = when(json)
		{
			is JsonObject -> listOf(json)
			is JsonArray -> json.toList()
			else -> emptyList<JsonElement>()
		}
		for(imageSection in entries)
		{
			// The title falls back in order: the title attribute, then the entry's
			// formData.name."@value" found through the JSON path, then the localized acquisition
			// title.
			val sectionTitle =
				this.title ?:
				jsonPathRuntime.compile("formData.name.\"@value\"").search(imageSection)
					.jsonPrimitive.contentOrNull
				?: imageAcquisitionTitle.get(context.localeContext)
			// Entries that are not objects get no sections.
			if (imageSection is JsonObject)
			{
				// The image field may hold one object or an array; if it is missing or any other
				// value, the entry adds no images.
				val images = imageSection["image"].let()
				{
					when(it)
					{
						is JsonArray -> it.toList()
						is JsonObject -> listOf(it)
						else -> emptyList<JsonElement>()
					}
				}
				// isLive counts as false when it is missing or not a boolean.
				val live = imageSection["isLive"]?.jsonPrimitive?.booleanOrNull ?: false
				// Every image must be an object, or jsonObject throws. For an entry with isLive
				// true and two images, two section groups are written, both live and with the same
				// title.
				for (image in images)
				{
					ImageReportBuilder.addImageSection(
						this,
						sectionTitle,
						image.jsonObject,
						live,
						showPreview
					)
				}
			}
		}
	}
}
