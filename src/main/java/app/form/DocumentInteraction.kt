package app.form

import app.files2.FileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tracks how the user has interacted with a downloaded document and its page clauses.
 */
@Serializable
@SerialName("com.example.feature.acquisition.link.flow.document_download.DocumentInteraction")
data class DocumentInteraction(
    val downloadedFile: FileData,
    val opened: Boolean,
    val confirmed: Boolean,
    val scrolledToEnd: Boolean,
    val pageClauses: List<DocumentPageClause>,
)
