/*
 * Writes a media object's attribute rows. The generic JSON attributes come first, then six fixed
 * fields in a set order. Only the created and modified dates pass through a long date-time
 * formatter; the other fields get none.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import kotlinx.serialization.json.JsonObject

class FillAttributeTableLambda(
    private val renderer: MediaObjectSection,
    private val json: JsonObject
) : (HtmlBuilder) -> Unit {
    override fun invoke(l: HtmlBuilder) {
        renderer.appendJsonAttributes(l, json)
        renderer.appendAttribute(l, MediaObjectSection.NTP_DATE_TIME, "ntpDateTime", json, null)
        renderer.appendAttribute(l, MediaObjectSection.FILE_NAME, "fileName", json, null)
        renderer.appendAttribute(l, MediaObjectSection.DATE_CREATED, "dateCreated", json, FormatCreatedDateLambda(renderer))
        renderer.appendAttribute(l, MediaObjectSection.DATE_MODIFIED, "dateModified", json, FormatModifiedDateLambda(renderer))
        renderer.appendAttribute(l, MediaObjectSection.LOCATION_CREATED, "locationCreated", json, null)
        renderer.appendAttribute(l, MediaObjectSection.CONTENT_SIZE, "contentSize", json, null)
    }
}
