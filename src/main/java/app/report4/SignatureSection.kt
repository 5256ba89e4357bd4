/*
 * Renders electronic signature acquisitions from the node's JSON. For each JSON object in it, it
 * writes a wrapped section with a title and the signatory's given and family names, then an
 * optional block with the NTP date-time, challenge code and telephone. Entries that are not
 * objects are skipped. The attribute keys are taken from other sections' companions and from this
 * file's own phoneKey.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import markdown.attributes.MarkdownAttributes
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class SignatureSection(
    jsonNode: MarkdownAttributes,
    parent: RenderContext,
    objectPool: HtmlBuilder,
) : ReportSections(
    jsonNode,
    parent,
    objectPool
) {
    private val signatories: JsonElement = jsonNode.json
    /**
     * When set, this attribute replaces the configured title for every signatory.
     */
    private val title: String? = jsonNode.attributes["title"]

    override fun renderContent() {
        signatories.toList().forEach { signatory ->
            if (signatory !is JsonObject) return@forEach
            // Falls back to signatureTitleKey, whose default text applies when the options do not
            // set it. The value is computed for each signatory but is the same for all of them.
            val sectionTitleText: String = title ?: signatureTitleKey[context.options]
            htmlWriter.sectionWrap(true) {
                sectionTitle(sectionTitleText)
                val attributes: JsonObject = signatory
                val key = VideoSection.DECLARED_FIRST_NAME
                val key2 = VideoSection.DECLARED_LAST_NAME
                // These paths are nested under the "signatory" object, while the optional block
                // below reads keys at the top level of the same entry.
                appendJsonAttribute(key, "signatory.givenName", attributes)
                appendJsonAttribute(key2, "signatory.familyName", attributes)
            }
            // Written right after the wrapped section for the same signatory, so each signatory
            // produces a section followed by its optional block.
            htmlWriter.optionalSection {
                val markdownAttributes: JsonObject = signatory
                val key = ReportDetailsSection.ntpDateTime
                appendJsonAttribute(key, "ntpDateTime", markdownAttributes)
                val key2 = ReportSections.challengeCodeKey
                appendJsonAttribute(key2, "challengeCode", markdownAttributes)
                val key3 = phoneKey
                appendJsonAttribute(key3, "telephone", markdownAttributes)
            }
        }
    }

    companion object {
        val signatureTitleKey: ConfigKey<String> =
            ConfigKey<String>("STR_ELECTRONIC_SIGNATURE_OTP_ACQUISITION_TITLE", "ELECTRONIC_SIGNATURE_OTP_ACQUISITION_TITLE")

        val phoneKey: ConfigKey<String> = ConfigKey<String>("STR_PHONE", "PHONE")
    }
}
