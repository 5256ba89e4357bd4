package network.models

import kotlinx.serialization.Serializable

// Both fields are required when decoding; the defaults apply only to the no-arg constructor.
@Serializable
data class ApiEditorialFilters(
    val active: Boolean,
    val category: String,
) {
    /**
     * Builds an active filter for the "personal" category when callers have no values.
     */
    constructor() : this(true, "personal")
}
