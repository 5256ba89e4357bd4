/*
 * Models two kinds of content item that share a nullable url: a Banner with sort order, colour and
 * call-to-action, and a Tile.
 */
package app.content

sealed interface Content {
    val url: String?

    data class Banner(
        override val url: String?,
        val sort: Float,
        val type: String,
        val title: String,
        val cta: String?,
        val imageUrl: String?,
        val backgroundColor: String?
    ) : Content

    /**
     * A plain class, so two Tiles are equal only when they are the same instance.
     */
    class Tile(
        override val url: String?,
        type: String,
        val title: String,
        val subtitle: String?,
        val imageUrl: String
    ) : Content
}
