/*
 * Carries acquisition groups decoded from JSON, each group a map from string keys to string
 * values.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiAiMediaFormData(
    val acquisitionsGroups: List<Map<String, String>>
) {

    override fun toString(): String {
        return "ApiAiMediaFormData(acquisitionsGroups=$acquisitionsGroups)"
    }
}
