package app.report4

import ast.HtmlBuilder
import ast.ReportContext
import markdown.attributes.AttributeSource
import config.ConfigKey
import kotlinx.serialization.json.JsonObject

class AttachmentSection(
    objectType: AttributeSource,
    parent: ReportContext,
    objectPool: HtmlBuilder,
) : ReportSections(
    objectType,
    parent,
    objectPool
) {
    override fun renderAttributeList() {
        val html: HtmlBuilder = builder
        // One titled section holds every attachment. Each attachment gets an optional block with
        // its subtitle and file attributes.
        sectionWrap(context = html, addRule = true) {
            val sectionBuilder: HtmlBuilder = this
            val sectionTitleText = AttachmentSection.appendAttachmentTitleKey.get(sectionBuilder.context.locale)
            sectionTitle(section = sectionBuilder, text = sectionTitleText)
            val titleFormat = AttachmentSection.attachmentFormatKey.get(sectionBuilder.context.locale)
            collectFiles(jsonNode).forEachIndexed { index, file ->
                val item = file as JsonObject
                // Numbering is one-based. The third file has index 2, so the default format gives
                // ATTACHMENT 3.
                val subtitle = String.format(titleFormat, index + 1)
                ReportSections.optionalSection(
                    this@AttachmentSection,
                    sectionBuilder,
                    AttachmentSubtitleLambda(this@AttachmentSection, subtitle),
                    FileInfoAttributesLambda(this@AttachmentSection, item)
                )
            }
        }
    }

    companion object {
        val attachmentFormatKey: ConfigKey<String> = ConfigKey<String>("STR_ATTACHMENT_TITLE", "ATTACHMENT %d")
        val appendAttachmentTitleKey: ConfigKey<String> =
            ConfigKey<String>("ATR_APPEND_ATTACHMENT_TITLE", "APPEND_ATTACHMENT_TITLE")
    }
}
