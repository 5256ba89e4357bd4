/*
 * Groups highlighted text by page; a missing pages key decodes as an empty list.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAttachmentTextHighlight(
    @SerialName("pages") val pages: List<ApiTextHighlightPage> = emptyList(),
)
