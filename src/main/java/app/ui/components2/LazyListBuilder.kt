/*
 * Fills a lazy list with one full-width toggle row per region, showing its country title; clicking
 * a row calls onSelect with that region.
 */
package app.ui.components2

import androidx.compose.foundation.layout.fillMaxWidth

internal class LazyListBuilder(
    private val items: ArrayList<RegionPrefixData>,
    private val selected: RegionPrefixData?,
    private val onSelect: (RegionPrefixData) -> Unit,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        val total = items.size
        // Without a formatter the key is null, so rows are keyed by position.
        val keyMapper = app.ui.components2.LabelFormatter.formatter?.let {
            app.ui.components2.IndexedItemMapper(it, items)
        }
        scope.items(
            count = total,
            key = keyMapper,
            contentType = { index ->
                items[index]
                null
            },
            itemContent = { index ->
                val item = items[index]
                val isSelected = selected?.regionCode == item.regionCode
                val onClick = androidx.compose.runtime.remember(onSelect, item) { { onSelect(item) } }
                app.ui.components2.ToggleButton(androidx.compose.ui.Modifier.fillMaxWidth(), onClick, isSelected) {
                    app.ui.components2.CountryTitleContent(item)
                }
            },
        )
    }
}
