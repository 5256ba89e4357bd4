/*
 * Maps the three lowercase status strings from JSON to enum constants.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AiMediaStatus {
    @SerialName("error")
    ERROR,

    /**
     * The JSON value uses the spelling "analyzed", while the constant is named ANALYSED.
     */
    @SerialName("analyzed")
    ANALYSED,

    @SerialName("pending")
    PENDING
}
