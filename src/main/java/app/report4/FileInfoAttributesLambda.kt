package app.report4

import ast.HtmlBuilder
import kotlinx.serialization.json.JsonObject

class FileInfoAttributesLambda(
    val section: AttachmentSection,
    val item: JsonObject,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val listAction: HtmlBuilder.() -> Unit = {
            section.run {
                // The hash block comes first, then these attributes in this fixed order. Each
                // reads its field from item.
                sha256Section(builder, item)
                appendJsonAttribute(builder, MediaObjectSection.FILE_NAME, "fileName", item, null)
                appendJsonAttribute(builder, MediaObjectSection.DATE_MODIFIED, "dateModified", item, null)
                appendJsonAttribute(builder, MediaObjectSection.DATE_CREATED, "dateCreated", item, null)
                // The file size label reads the contentSize field, not a fileSize field.
                appendJsonAttribute(builder, MediaObjectSection.FILE_SIZE, "contentSize", item, null)
                appendJsonAttribute(builder, MediaObjectSection.FILE_EXTENSION, "fileExtension", item, null)
            }
        }
        builder.listAction()
    }
}
