/*
 * Adds the HTML sections for one image object to a ReportSections owner, in a fixed order: an
 * optional preview, a metadata section with title, hash, date and size attributes, the
 * authenticity notice, then deepfake and rebroadcasting checks taken from the aiAnalysis object.
 * Each check is written only when its data is present and well formed. All output goes through the
 * owner's htmlWriter, so the order of calls here is the order in the report.
 */
package app.report4

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object ImageReportBuilder
{
	internal fun addImageSection(
		owner: ReportSections,
		title: String?,
		image: JsonObject,
		live: Boolean,
		showPreview: Boolean
	)
	{
	with(owner) {
		val relativeFilePath = image["relativeFilePath"]?.jsonPrimitive?.content
		val html = owner.htmlWriter
		// With showPreview the title goes in this section, and the previews-full div is added only
		// when the relative path exists and owner.absoluteUrl returns a non-null URL.
		if(showPreview) owner.sectionWrap(html, true) { section ->
			section.sectionTitle(title)
			relativeFilePath?.let()
			{
				owner.absoluteUrl(it)?.run()
				{
					section.element("div", arrayOf("previews-full"), FullPreviewsSection(
						owner,
						this
					))
				}
			}
		}
		owner.optionalSection(
			html,
			{
				// Without a preview section the title goes here instead, so it is written once
				// either way.
				if (!showPreview)
				{
					it.sectionTitle(title)
				}
			},
			{
				val imageObject = image
				owner.sha256Section(it, imageObject)
				owner.appendJsonAttribute(it, ImageSection.ntpDateTime, "ntpDateTime", image, null)
				owner.appendJsonAttribute(it, ImageSection.fileName, "fileName", image, null)
				owner.appendJsonAttribute(
					it,
					ImageSection.dateCreated,
					"dateCreated",
					image,
					DateFormatter(owner))
				owner.appendJsonAttribute(it, ImageSection.locationCreated, "locationCreated", image, null)
				owner.appendJsonAttribute(it, ImageSection.contentSize, "contentSize", image, null)
				ReportSections.appendDimensions(
					owner,
					it,
					imageObject,
					ImageSection.imageDimensions.get(it.context.localeContext)!!)
			})
		owner.authenticitySection(
			html,
			live,
			ImageSection.verifiedContentTitle.get(html.context.localeContext),
			ImageSection.verifiedContentBody.get(html.context.localeContext))
		// Any failure here, such as a missing confidence for either side, skips the whole deepfake
		// check without output. With verdict "ai" and an ai confidence of 0.876, the score is 87,
		// since toInt truncates.
		try
		{
			val deepfake = image["aiAnalysis"]
				?.jsonObject
				?.get("deepfake")
				?.jsonObject
			val verdict = deepfake
				?.get("verdict")
				?.jsonPrimitive
				?.contentOrNull
			if(deepfake != null && verdict != null)
			{
				val isAi = verdict == "ai"
				val humanConf = deepfake["human"]!!
					.jsonObject["confidence"]!!
					.jsonPrimitive
					.content
					.toDouble()
				val aiConf = deepfake["ai"]!!
					.jsonObject["confidence"]!!
					.jsonPrimitive
					.content
					.toDouble()
				owner.scoreCheckSection(
					html,
					isAi,
					if(isAi) (aiConf * 100).toInt()
					else (humanConf * 100).toInt()
				)
			}
		}
		catch(t: Throwable) { /* malformed analysis data is skipped */ }
		// The rebroadcasting check needs a boolean isRebroadcasting and a numeric confidence; a
		// confidence of 0.42 becomes 42, and any failure skips the check.
		try
		{
			val rebroadcastingAnalysis = image["aiAnalysis"]
				?.jsonObject
				?.get("rebroadcasting")
				?.jsonObject
			if(rebroadcastingAnalysis != null)
			{
				val isRebroadcasting = rebroadcastingAnalysis["isRebroadcasting"]!!
					.jsonPrimitive
					.boolean
				
				val confidence = rebroadcastingAnalysis["confidence"]!!
					.jsonPrimitive
					.content
					.toDouble()
				owner.checkSection(
					html,
					isRebroadcasting,
					(confidence * 100).toInt()
				)
			}
		}
		catch(t: Throwable) { /* malformed analysis data is skipped */ }
	}
	}
}
