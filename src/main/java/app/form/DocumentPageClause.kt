/*
 * Serializable state of one page clause. buildDocumentsState creates one per downloaded page, with
 * opened and confirmed set to false.
 */
package app.form

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.feature.acquisition.link.flow.document_download.DocumentPageClause")
data class DocumentPageClause(
    val opened: Boolean,
    val page: Int,
    val confirmed: Boolean,
)
