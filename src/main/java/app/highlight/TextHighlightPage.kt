package app.highlight

/**
 * Holds a page number together with the highlight positions recorded on that page.
 */
data class TextHighlightPage(
    val page: Int,
    val positions: ArrayList<TextHighlightPagePosition>,
)
