/*
 * Builds the read-only summary of a group's answers. ViewStateContent puts the page in a sheet
 * whose bottom bar holds the edit action. PaddedList lays out the items. FieldHeader renders each
 * input as a photo row, a file row, or the text that answer derives from its acquisition data.
 */
package app.acquisition.ui2

import acquisition.AcquisitionData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.files2.FileData
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.acquisition.text.TextAcquisitionData
import app.address.acquisition.AddressAcquisitionData
import app.files3.FileAcquisitionData
import app.flows.item.FormItem
import app.formscreen.ImageAcquisitionData
import app.storage2.PathResolver
import app.timepicker.TimeAcquisitionData
import app.ui.components2.SheetScaffold
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import conditional.ConditionalAcquisitionData
import multichoice.MultiChoiceAcquisitionData
import ui.dateacquisition.DateAcquisitionData

/** The summary page: the group's title, its inputs with their answers, and the edit button below. */
@Composable
fun ViewStateContent(summaryState: AcquisitionsSummaryViewState, onNavigateUp: () -> Unit, onNavigateToGroup: () -> Unit) {
    SheetScaffold(
        title = summaryState.title,
        onClose = onNavigateUp,
        bottomBar = { Column(Modifier.padding(16.dp)) { ZendaRenPageContent(onNavigateToGroup) } },
    ) { ContentPaddingLambda(summaryState, it) }
}

/** The description and the items, in a list that uses the summary view model's paths. */
@Composable
internal fun PaddedList(summaryState: AcquisitionsSummaryViewState, modifier: Modifier) {
    // The path resolver comes from the AcquisitionSummaryViewModel that hiltViewModel finds in the
    // nearest ViewModelStoreOwner, not from a parameter.
    val paths = hiltViewModel<AcquisitionSummaryViewModel>().pathsResolver
    LazyColumn(modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        LazyColumnContent(summaryState, paths)
    }
}

/** An input's title over what was acquired for it: photos as thumbnails (FileItemRow), files with their sizes (FileSizeRow). */
@Composable
internal fun FieldHeader(item: AcquisitionSummaryItemState, onAction: PathResolver) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(item.formInput.title, style = MaterialTheme.typography.titleSmall)
        // The branch follows the acquisition data's type. Images and files get their own
        // horizontal rows, and every other type falls back to a single line of text.
        when (val data = item.data) {
            is ImageAcquisitionData -> {
                // The selection starts empty and is remembered for this item's composition only,
                // so it is lost when the activity is recreated.
                val selected = remember { mutableStateOf<FileData?>(null) }
                // Each image entry is a pair, and only its first element, the FileData, is shown.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { FileItemRow(data.images.map { it.first }, onAction, selected) }
            }
            is FileAcquisitionData -> {
                val context = LocalContext.current
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { FileSizeRow(data.files.map { it.first }, context, onAction) }
            }
            else -> Text(answer(item.formInput, item.data), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * It is composable only so that the conditional branch can call stringResource. An unknown type or
 * missing data gives "". With choices [A, B], a single-choice index 2 gives "" through getOrNull.
 * Multi-choice indexes {2, 0} are sorted to [0, 2], index 2 is dropped, and the result is "A".
 * Several names are joined with ", ".
 */
@Composable
private fun answer(input: FormItem, data: AcquisitionData?): String = when (data) {
    is TextAcquisitionData -> data.text
    is SingleChoiceAcquisitionData -> data.selectedChoiceIndex?.let { (input as? FormItem.ChoiceItem)?.choices?.getOrNull(it) }.orEmpty()
    is MultiChoiceAcquisitionData -> data.selectedChoicesIndexes.sorted()
        .mapNotNull { (input as? FormItem.MultiChoiceItem)?.choices?.getOrNull(it) }.joinToString()
    is DateAcquisitionData -> data.date?.toString().orEmpty()
    is TimeAcquisitionData -> data.time?.toString().orEmpty()
    is DateTimeAcquisitionData -> data.dateTime?.toString().orEmpty()
    is AddressAcquisitionData -> data.address.orEmpty()
    is ConditionalAcquisitionData -> data.selected?.let {
        // true and false map to two fixed strings, while null gives an empty answer.
        stringResource(if (it) R.string.conditional_acquisition_true else R.string.conditional_acquisition_false)
    }.orEmpty()
    else -> ""
}
