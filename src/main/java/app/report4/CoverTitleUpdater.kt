package app.report4

import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import ast.TableCellBuilder

class CoverTitleUpdater(val coverView: TableCellBuilder, val owner: CoverSectionRenderer) : Runnable {
    // Prefers the configured title, then the node's "title" entry, then the default title.
    override fun run() {
        // Throws ClassCastException unless the owner's context is an HtmlNode.Context.
        val locale = (owner.context as HtmlNode.Context).locale
        val titleValue = CoverSectionRenderer.titleKey.get(locale)
        // A blank configured title counts as missing, so the node or default title wins.
        var title = titleValue?.let { if (it.isBlank()) null else it }
        val defaultTitle = CoverSectionRenderer.defaultTitleKey.get(locale)
        val nodeTitle = owner.jsonNode.asMap()["title"] as String?
        var altTitle = if (nodeTitle != null && !nodeTitle.isBlank()) nodeTitle else null
        if (title == null) title = if (altTitle == null) defaultTitle else altTitle
        coverView.setText(title)
    }
}
