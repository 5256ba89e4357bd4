/*
 * Renders a form group as a list of nested sections, with a button to add a section and a
 * bottom-sheet dialog for the section the user picks. The shared selectedIndex state drives the
 * flow. Tapping a row stores its index, and the dialog shows while that value is non-null.
 * Dismissing the dialog, any change to the section list, or a vanished entry sets it back to null.
 * Edit and add both go out through onCountChanged with a section index and its data, while delete
 * passes a rebuilt list to onRemove.
 */
package app.form2

import acquisition.AcquisitionData
import acquisition.FormHeader
import acquisition.SectionInfoListIndexed
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.acquisition.ui2.AcquisitionSummaryItemState
import app.acquisition.ui2.LazyColumnContent
import acquisition.getLocalPathsResolver
import androidx.compose.foundation.lazy.LazyColumn
import app.acquisition.ui2.AcquisitionsSummaryViewState
import app.flows.item.FormItem
import app.ui.components2.ContentSurface
import app.ui.components2.DefaultSecondaryIconButton
import app.ui.components2.ModalSheetDialog
import fenlelia.FlowAction
import fenlelia.FlowHandler
import ntp.NTPDateTime

/**
 * selectedIndex is owned by the caller: null means no section is open, and an Int is a position in
 * sections.nestedData that may be stale after the list changes.
 */
@Composable
fun ColumnScope.SectionInfoContent(
    scrollState: ScrollState,
    page: FormItem.GroupItem,
    sections: NestedFormAcquisitionData,
    selectedIndex: MutableState<Int?>,
    page2: FormItem?,
    pageCallbacks: FlowHandler,
    onCountChanged: (Int, Map<String, AcquisitionData>, Map<String, NTPDateTime>) -> Unit,
    pages: List<FormItem>,
    onRemove: (NestedFormAcquisitionData) -> Unit
) {
    FormHeader(page)
    // Each row receives its position in nestedData as index, and a tap stores that same index in
    // selectedIndex.
    SectionInfoListIndexed(sections.nestedData, scrollState, 8.dp) { index, data ->
        ContentSurface(onClick = { selectedIndex.value = index }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // Indexes are zero-based, so the first section is labelled 1 and the second 2.
                    Text(
                        text = stringResource(R.string.section_number, index + 1),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // The row previews the single field of page2, looked up in the section's data
                    // by that item's id.
                    FieldRow(page2, data.data[page2?.id])
                }
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
    }
    // Besides dispatching the add action, the click reports the current size as the index, so with
    // three sections it passes 3 (one past the last) together with empty data and timestamps.
    DefaultSecondaryIconButton(
        text = stringResource(R.string.add_new_section),
        enabled = true,
        icon = rememberVectorPainter(Icons.Filled.Add),
        onClick = {
            pageCallbacks.dispatchDefaultEvent(FlowAction.AddNewNestedLine)
            onCountChanged(sections.nestedData.size, emptyMap(), emptyMap())
        }
    )
    // Any change to the list of sections closes the open section.
    LaunchedEffect(sections.nestedData) {
        // The effect also runs on first composition, so a selection carried in from outside is
        // cleared when this content appears.
        selectedIndex.value = null
    }
    val index = selectedIndex.value
    if (index != null) {
        // Because the list is a key as well as the index, the entry is looked up again after the
        // list changes, and getOrNull yields null for an index past the end instead of throwing.
        val entry = remember(index, sections.nestedData) { sections.nestedData.getOrNull(index) }
        // The selected section no longer exists, so the dialog is closed.
        LaunchedEffect(entry) {
            if (entry == null) {
                selectedIndex.value = null
            }
        }
        // Pairs every item in pages with the entry's value under that item's id; when entry is
        // null, each value is null too.
        val summaryState = remember(index, entry) {
            AcquisitionsSummaryViewState(
                page.title,
                page.description,
                pages.map { item -> AcquisitionSummaryItemState(item, entry?.data?.get(item.id)) }
            )
        }
        ModalSheetDialog(
            actions = {
                Row {
                    TextButton(onClick = {
                        if (entry != null) {
                            // Edit sends the section's index with its stored data and timestamps,
                            // and does nothing while entry is null.
                            onCountChanged(index, entry.data, entry.timestamps)
                        }
                    }) {
                        Text(stringResource(R.string.edit))
                    }
                    // Builds the remaining list by dropping the position held in selectedIndex at
                    // click time; with sections A, B, C and B selected, onRemove receives A and C.
                    TextButton(onClick = {
                        onRemove(
                            NestedFormAcquisitionData(
                                sections.nestedData.filterIndexed { i, _ -> i != selectedIndex.value }
                            )
                        )
                    }) {
                        Text(stringResource(R.string.delete))
                    }
                }
            },
            onDismiss = { selectedIndex.value = null }
        ) { contentPadding ->
            val paths = getLocalPathsResolver()
            LazyColumn(Modifier.padding(contentPadding)) { LazyColumnContent(summaryState, paths) }
        }
    }
}
