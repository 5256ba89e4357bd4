/*
 * Renders an attachments section: one wrapped section holds a title read from the render options,
 * then, for each file returned by collectFiles, a numbered subtitle and an optional block of that
 * file's hash and metadata. The per-file output goes to two helpers, AttachmentSubtitleLambda for
 * the heading and FileInfoAttributesLambda for the details, and both are passed together to
 * optionalSection.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as ReportContext
import markdown.attributes.AttributeSource
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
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
    override fun renderContent() {
        val html: HtmlBuilder = htmlWriter
        html.sectionWrap(true) {
            val sectionBuilder: HtmlBuilder = this
            val sectionTitleText = AttachmentSection.appendAttachmentTitleKey.get(sectionBuilder.context.options)
            sectionBuilder.sectionTitle(sectionTitleText)
            val titleFormat = AttachmentSection.attachmentFormatKey.get(sectionBuilder.context.options)
            // The index is zero-based, so the subtitle is built from index + 1. With the default
            // format "ATTACHMENT %d", the first file is titled "ATTACHMENT 1". Each element is
            // cast to JsonObject, so an entry that is not an object throws a ClassCastException.
            jsonNode.collectFiles().forEachIndexed { index, file ->
                val item = file as JsonObject
                val subtitle = String.format(titleFormat, index + 1)
                sectionBuilder.optionalSection(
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
