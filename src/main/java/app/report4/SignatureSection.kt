package app.report4

import ast.HtmlBuilder
import ast.Renderer.RenderContext
import markdown.attributes.MarkdownAttributes
import config.ConfigKey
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
    private val title: String? = jsonNode.attributeMap["title"]

    override fun renderAttributeList() {
        // Renders one block per JsonObject element of the signatory data. Other elements are
        // skipped without output.
        elementsOf(signatories).forEach { signatory ->
            if (signatory !is JsonObject) return@forEach
            // An explicit title attribute overrides the localized default, for every signatory
            // alike.
            val sectionTitleText: String = title ?: signatureTitleKey[builder.context.locale]
            // A section with a rule, holding the title and the declared given and family names.
            sectionWrap(context = builder, addRule = true) {
                sectionTitle(section = this, text = sectionTitleText)
                val attributes: JsonObject = signatory
                val key = VideoSection2.DECLARED_FIRST_NAME
                val key2 = VideoSection2.DECLARED_LAST_NAME
                appendAttributeFromJson(this@SignatureSection, this, key, "signatory.givenName", attributes)
                appendAttributeFromJson(this@SignatureSection, this, key2, "signatory.familyName", attributes)
            }
            // The timestamp, challenge code and phone go in a separate optional section after the
            // names.
            optionalSection(this, builder) {
                val markdownAttributes: JsonObject = signatory
                val key = ReportDetailsSection.ntpDateTime
                appendJsonAttribute(this, key, "ntpDateTime", markdownAttributes, null)
                val key2 = ReportSections.challengeCodeKey
                appendJsonAttribute(this, key2, "challengeCode", markdownAttributes, null)
                val key3 = phoneKey
                appendJsonAttribute(this, key3, "telephone", markdownAttributes, null)
            }
        }
    }

    companion object {
        val signatureTitleKey: ConfigKey<String> =
            ConfigKey<String>("STR_ELECTRONIC_SIGNATURE_OTP_ACQUISITION_TITLE", "ELECTRONIC_SIGNATURE_OTP_ACQUISITION_TITLE")

        val phoneKey: ConfigKey<String> = ConfigKey<String>("STR_PHONE", "PHONE")
    }
}
