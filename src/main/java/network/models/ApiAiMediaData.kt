/*
 * Wraps the form data section of an image analysis result for JSON decoding.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiAiMediaData(
    val formData: ApiAiMediaFormData
) {

    override fun toString(): String {
        return "ApiAiMediaData(formData=$formData)"
    }
}
