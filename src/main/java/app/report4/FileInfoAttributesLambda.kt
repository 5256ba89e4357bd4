/*
 * Writes the metadata of one attachment: the sha256Section output first, then file name,
 * modification date, creation date, size and extension, each read from the named key of the
 * attachment's JSON object. It runs inside section.run so that the section's member extensions
 * sha256Section and appendJsonAttribute are in scope.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonObject

class FileInfoAttributesLambda(
    val section: AttachmentSection,
    val item: JsonObject,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val listAction: HtmlBuilder.() -> Unit = {
            section.run {
                builder.sha256Section(item)
                builder.appendJsonAttribute(MediaObjectSection.FILE_NAME, "fileName", item, null)
                builder.appendJsonAttribute(MediaObjectSection.DATE_MODIFIED, "dateModified", item, null)
                builder.appendJsonAttribute(MediaObjectSection.DATE_CREATED, "dateCreated", item, null)
                builder.appendJsonAttribute(MediaObjectSection.FILE_SIZE, "contentSize", item, null)
                builder.appendJsonAttribute(MediaObjectSection.FILE_EXTENSION, "fileExtension", item, null)
            }
        }
        builder.listAction()
    }
}
