/*
 * Shape of a JSON error body. message defaults to null when the field is absent.
 */
package network.result

import kotlinx.serialization.Serializable

@Serializable
internal data class GenericErrorBody(
    val message: String? = null
)
