/*
 * Emits the entries of one item's dropdown menu inside a column. Both entries close the menu on
 * click. They differ in where they store the item: the first writes it to selectedItemState, the
 * second to itemState.
 */
package app.archive.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.archive.model.ArchiveCertificationItemUiModel

internal class DropdownMenuContent(
    private val item: ArchiveCertificationItemUiModel,
    private val selectedItemState: MutableState<ArchiveCertificationItemUiModel?>,
    private val expandedState: MutableState<Boolean>,
    private val itemState: MutableState<ArchiveCertificationItemUiModel?>,
) {
    @Composable
    fun ColumnScope.Content() {
        // The first entry appears only for duplicable items, so a non-duplicable item's menu has
        // just the second entry.
        if (item.duplicable) {
            // remember(item) keeps one callback object across recompositions until the item
            // changes.
            DropdownMenuItem(
                text = ComposableSingletons.subtitleText,
                onClick = remember(item) { SelectItemAndCloseAction(item, selectedItemState, expandedState) },
                leadingIcon = ComposableSingletons.placeholderIcon,
            )
        }
        DropdownMenuItem(
            text = ComposableSingletons.descriptionText,
            colors = LocalScreenResolution.current.run {
                // Text and both icons take contentColor from LocalScreenResolution, so the whole
                // entry uses that one colour.
                MenuDefaults.itemColors(
                    textColor = contentColor,
                    leadingIconColor = contentColor,
                    trailingIconColor = contentColor,
                )
            },
            onClick = remember(item) { CloseAndSelectItemAction(item, expandedState, itemState) },
            leadingIcon = ComposableSingletons.imageIcon,
        )
    }
}
