/*
 * Builds the certification rows of a lazy list as a reusable function object that is invoked with
 * a LazyListScope. Each row shows a ShowFileItem with a dropdown context menu anchored at its end.
 * A per-row flag controls that menu: one gesture action sets it and dismissal clears it. A second
 * gesture action is built from onQueryChanged and the row's certification. The selected and
 * expanded states are shared by all rows and passed into the menu content.
 */
package app.archive.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.archive.model.ArchiveCertificationItemUiModel
import app.ui.label.ShowFileItem
import app.ui.modifier.itemGestures

/**
 * Renders the list content for certifications in the archive screen.
 */
internal class CertificationListContent(
    private val state: ArchiveViewState,
    private val onQueryChanged: (String) -> Unit,
    private val selectedState: MutableState<ArchiveCertificationItemUiModel?>,
    private val expandedState: MutableState<ArchiveCertificationItemUiModel?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        val certifications = state.certifications
        // The row count follows state.certifications. The key mapper is built only when
        // SelectedTextExtractor.instance is non-null; otherwise the key is null and Compose keys
        // rows by position.
        items(
            count = certifications.size,
            key = SelectedTextExtractor.instance?.let { ItemTextMapper(it, certifications) },
            contentType = ListItemNullMapper(NullItemMapper.instance, certifications)
        ) { index ->
            val certification = certifications[index]
            Box {
                // remember keeps one flag per row across recompositions. It starts false, so the
                // menu stays closed until the gesture action sets it.
                val showContextMenu = remember { mutableStateOf(false) }
                ShowFileItem(
                    modifier = Modifier.fillMaxWidth().itemGestures(
                        remember { SetTrueAction(showContextMenu) },
                        remember(onQueryChanged, certification) {
                            // Keyed on both onQueryChanged and certification, so the action is
                            // rebuilt when either changes instead of holding a stale item.
                            InvokeWithTextAction(onQueryChanged, certification)
                        }
                    ),
                    file = certification,
                    deleting = certification.deleting
                )
                // Context menu for the item, anchored at its end
                DropdownMenu(
                    expanded = showContextMenu.value,
                    onDismissRequest = remember { SetFalseAction(showContextMenu) },
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    // The content also receives showContextMenu, the same flag that the dismiss
                    // action clears.
                    DropdownMenuContent(
                        certification,
                        selectedState,
                        expandedState,
                        showContextMenu
                    )
                }
            }
        }
    }
}
