/*
 * Describes one category for kotlinx serialization, where the four flags and sort accept JSON
 * null.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiObbeVioCategory(
    val id: String,
    val name: String,
    val slug: String,
    val active: Boolean?,
    val home: Boolean?,
    val legacy: Boolean?,
    val explore: Boolean?,
    val sort: Int?,
)
