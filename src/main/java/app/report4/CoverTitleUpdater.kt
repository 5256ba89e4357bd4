/*
 * A Runnable that, when run, reads title values from the owning renderer's context locale and
 * node, picks one, and writes it into the cover view.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.html.HtmlWriter as TableCellBuilder

class CoverTitleUpdater(val coverView: TableCellBuilder, val owner: CoverSectionRenderer) : Runnable {
    // Prefers the configured title, then the node's "title" entry, then the default title.
    override fun run() {
        val locale = owner.context.locale
        val titleValue = CoverSectionRenderer.titleKey.get(locale)
        // Blank configured titles count as absent, so they fall through to the node's title or the
        // default.
        var title = titleValue?.let { if (it.isBlank()) null else it }
        val defaultTitle = CoverSectionRenderer.defaultTitleKey.get(locale)
        // A non-String "title" entry makes this cast throw.
        val nodeTitle = owner.node.asMap()["title"] as String?
        var altTitle = if (nodeTitle != null && !nodeTitle.isBlank()) nodeTitle else null
        if (title == null) title = if (altTitle == null) defaultTitle else altTitle
        coverView.setText(title)
    }
}
