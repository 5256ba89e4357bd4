/*
 * Serializable AcquisitionData holding tokens and a map of DocumentInteraction values keyed by
 * string.
 */
package app.form

import acquisition.AcquisitionData
import kotlinx.serialization.Serializable

@Serializable
data class DocumentDownloadAcquisitionData(val tokens: List<String>, val documents: Map<String, DocumentInteraction>) : AcquisitionData
