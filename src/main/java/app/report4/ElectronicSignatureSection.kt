/*
 * Renders each object in the node's JSON list as a wrapped block holding a title and the declared
 * first and last names, followed by video previews when the object carries a video object.
 * Markdown attributes set the title and turn previews on or off, and the options' title key is the
 * fallback.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.MarkdownAttributes

/**
 * The video electronic signature ("electronic-signature-acquisition"): for each signature object,
 * the signatory's declared names under the section title, then the signing video's previews and
 * details (SignatoryBuilder writes signatory and video).
 */
class ElectronicSignatureSection(
    jsonNode: MarkdownAttributes,
    parent: RenderContext,
    htmlWriter: HtmlBuilder,
) : ReportSections(jsonNode, parent, htmlWriter) {
    /**
     * When the title attribute is absent, signatureTitleKey in the render options supplies the
     * title.
     */
    private val title: String? = jsonNode.attributes["title"]
    /**
     * True is the fallback given to parseBooleanOr for the preview attribute.
     */
    private val preview: Boolean = jsonNode.attributes["preview"].parseBooleanOr(true)

    override fun renderContent() {
        // Entries that are not objects are skipped, and isLive counts as false when it is missing
        // or not a boolean.
        jsonNode.json.toList().forEach { signature ->
            if (signature !is JsonObject) return@forEach
            htmlWriter.sectionWrap(true) {
                sectionTitle(title ?: signatureTitleKey[context.options])
                appendJsonAttribute(VideoSection.DECLARED_FIRST_NAME, "signatory.givenName", signature)
                appendJsonAttribute(VideoSection.DECLARED_LAST_NAME, "signatory.familyName", signature)
            }
            (signature["video"] as? JsonObject)?.let { video ->
                addVideoPreviews(null, video, signature["isLive"]?.jsonPrimitive?.booleanOrNull ?: false, preview)
            }
        }
    }

    companion object {
        /**
         * The second argument is the key's default, which is returned when the render options hold
         * no value for it.
         */
        val signatureTitleKey: ConfigKey<String> =
            ConfigKey<String>("STR_ELECTRONIC_SIGNATURE_ACQUISITION_TITLE", "ELECTRONIC_SIGNATURE_ACQUISITION_TITLE")
    }
}
