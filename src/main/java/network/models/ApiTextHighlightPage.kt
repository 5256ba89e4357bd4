/*
 * Pairs a page number with its list of highlight rectangles, serialized as JSON.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiTextHighlightPage(
    val page: Int,
    val positions: List<ApiTextHighlightPagePosition>,
)
