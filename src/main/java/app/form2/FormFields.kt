/*
 * Composables for a grouped form input and for a one-line summary of what a single input has
 * captured. FormScreen gets a view model keyed by the group's id and collects its UI state. It
 * relaunches an EntryListUpdater whenever the step index or the group data changes, then passes
 * rendering to FormContent with an UpdateStateLambda as the content callback. FormContent finds
 * the input whose id equals the group's addLabel, keeps a remembered nullable index, and hands
 * these to SectionInfoContent with the sorted inputs. FieldRow pairs the item type with the
 * matching data type to pick a status text, falling back to "-".
 */
package app.form2

import acquisition.AcquisitionData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.acquisition.text.TextAcquisitionData
import app.flows.item.FormItem
import app.timepicker.TimeAcquisitionData
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import conditional.ConditionalAcquisitionData
import conditions.ConditionsAcknowledgeAcquisitionData
import fenlelia.rememberFlowViewModel
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import multichoice.MultiChoiceAcquisitionData
import ntp.NTPDateTime
import ui.dateacquisition.DateAcquisitionData

/**
 * A nested form input (NestedFormContent): its entries, each opened in the nested form through
 * the group's ObbeVioViewModel, which hands the entry back here once all its steps are sent.
 */
@Composable
internal fun FormScreen(
    formInput: FormItem.GroupItem,
    data: NestedFormAcquisitionData,
    onComplete: () -> Unit,
    onDataChange: (NestedFormAcquisitionData) -> Unit,
    getNTPDateTime: () -> NTPDateTime,
) {
    // checkNotNull throws IllegalStateException when no ViewModelStoreOwner is provided, so
    // FormScreen must be composed under one, such as a navigation destination or activity.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
    // Keying by formInput.id gives each group its own instance within the same store owner, so two
    // groups on one screen do not share state.
    val parentGroupModel: ObbeVioViewModel =
        hiltViewModel(viewModelStoreOwner, key = formInput.id)

    // collectAsState makes FormScreen recompose on every uiState emission; the State object itself
    // is also handed to EntryListUpdater below.
    val parentGroupState = parentGroupModel.uiState.collectAsState()
    val parentGroupViewState = parentGroupState.value

    val groupDataForParentGroup =
        parentGroupViewState.acquisitionsFlowViewState.groupData

    // This value and the group data above are the LaunchedEffect keys; a change in either cancels
    // the running effect and starts a new one.
    val currentIndex =
        parentGroupViewState.acquisitionsFlowViewState.stepIndex

    // Runs on first composition and again whenever the step index or group data changes: once
    // the nested form has sent its last step, its entry is stored.
    LaunchedEffect(
        currentIndex,
        groupDataForParentGroup,
    ) {
        // The updater runs in the effect's CoroutineScope, and the view state it receives is the
        // snapshot from the composition that launched the effect.
        EntryListUpdater(parentGroupViewState.acquisitionsFlowViewState, data, parentGroupModel, getNTPDateTime, onDataChange, parentGroupState).invoke(this)
    }

    // An entry (or a new one) is loaded into the view model, then the nested form is opened.
    FormContent(formInput, data, onDataChange, UpdateStateLambda(parentGroupModel, onComplete))
}

/**
 * The content callback takes an index, a map of acquisition data and a map of timestamps, both
 * keyed by String; FormScreen supplies UpdateStateLambda here.
 */
@Composable
internal fun FormContent(
    formInput: FormItem.GroupItem,
    data: NestedFormAcquisitionData,
    onDataChange: (NestedFormAcquisitionData) -> Unit,
    content: (Int, Map<String, AcquisitionData>, Map<String, NTPDateTime>) -> Unit,
) {
    val viewModel = rememberFlowViewModel()
    val currentReference = formInput.addLabel
    // Null when the row key matches no input of the nested form.
    val currentContribution =
        formInput.items?.inputs?.firstOrNull {
            it.id == currentReference
        }

    // Starts as null and survives recomposition, but resets when FormContent leaves composition;
    // it is passed as MutableState so SectionInfoContent can both read and set it.
    val currentDataInputMap = remember {
        mutableStateOf<Int?>(null)
    }

    Column {
        // When the group has no items, orEmpty passes an empty input list instead of failing.
        SectionInfoContent(
            rememberScrollState(), formInput, data, currentDataInputMap, currentContribution,
            viewModel, content, formInput.items?.sortedInputs.orEmpty(), onDataChange,
        )
    }
}

/**
 * Shows nothing while data is null. For example, a ChoiceItem titled "Size" with choices ["S",
 * "M"] and a selectedChoiceIndex of 1 renders "Size: " followed by "M".
 */
@Composable
fun FieldRow(
    contribution: FormItem?,
    data: AcquisitionData?,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The color and style provided here apply to every Text in the row, including the
        // per-option texts of multi-choice items.
        CompositionLocalProvider(
            LocalContentColor provides
                MaterialTheme.colorScheme.onSurfaceVariant,
            LocalTextStyle provides
                MaterialTheme.typography.bodyMedium,
        ) {
            // Nothing is shown until the input has data
            if (data != null) {
                if (contribution != null) {
                    val headerBody =
                        "${contribution.title}: "

                    Text(headerBody)
                }

                // A null result means no trailing status Text; only the multi-choice branch and
                // unmatched item types produce null.
                val statusBody: String? =
                    when (contribution) {
                        is FormItem.ChoiceItem -> {
                            // The Choice and Select branches behave the same: the selected index
                            // is looked up in choices, and a null index or another data type gives
                            // "-".
                            if (data is SingleChoiceAcquisitionData) {
                                data.selectedChoiceIndex?.let {
                                    contribution.choices[it]
                                } ?: "-"
                            } else {
                                "-"
                            }
                        }
                        is FormItem.SelectItem -> {
                            if (data is SingleChoiceAcquisitionData) {
                                data.selectedChoiceIndex?.let {
                                    contribution.choices[it]
                                } ?: "-"
                            } else {
                                "-"
                            }
                        }
                        is FormItem.ToggleItem -> {
                            if (data is ConditionalAcquisitionData) {
                                // The three-state value picks one of two string resources, and
                                // null means nothing has been chosen yet.
                                when (data.selected) {
                                    true -> stringResource(2131887594)
                                    false -> stringResource(2131887593)
                                    null -> "-"
                                }
                            } else {
                                "-"
                            }
                        }
                        is FormItem.RangeItem -> {
                            // The safe cast shadows data, so a data object of another type becomes
                            // null and falls through to "-".
                            val data = data as? ConditionsAcknowledgeAcquisitionData
                            data?.let {
                                when (data.accepted) {
                                    true -> "\u2713"
                                    false -> "\u2717"
                                    null -> "-"
                                }
                            } ?: "-"
                        }
                        is FormItem.CodeItem -> {
                            // The formatter is remembered per call site, so it is built once
                            // rather than on every recomposition.
                            val formatter = remember {
                                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                            }
                            val data = data as? DateAcquisitionData
                            data?.date?.let {
                                formatter.format(it)
                            } ?: "-"
                        }
                        is FormItem.MaskItem -> {
                            val formatter = remember {
                                DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
                            }
                            // Same pattern as the date branch, but with a short localized
                            // date-time format.
                            val data = data as? DateTimeAcquisitionData
                            data?.dateTime?.let {
                                formatter.format(it)
                            } ?: "-"
                        }

                        is FormItem.MultiChoiceItem -> {
                            val data = data as? MultiChoiceAcquisitionData

                            // For example, indexes [0, 2] over choices ["Red", "Green", "Blue"]
                            // give "Red" and "Blue", each shown as its own padded Text.
                            val selectedOptions =
                                data?.selectedChoicesIndexes?.map {
                                    contribution.choices[it]
                                }

                            // Each selected option is shown as its own text in the row
                            selectedOptions?.forEach {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(end = 8.dp),
                                )
                            }

                            // When options were rendered, null suppresses a second status Text; an
                            // empty selection renders nothing and leaves only the title.
                            if (selectedOptions == null) "-" else null
                        }
                        is FormItem.ValidatedItem, is FormItem.PatternItem -> {
                            // Validated and pattern items both show the raw text, with "-" when it
                            // is null.
                            if (data is TextAcquisitionData) {
                                data.text ?: "-"
                            } else {
                                "-"
                            }
                        }
                        is FormItem.NoteItem -> {
                            val formatter = remember {
                                DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                            }
                            val data = data as? TimeAcquisitionData
                            data?.time?.let {
                                formatter.format(it)
                            } ?: "-"
                        }
                        else -> null
                    }

                // Skipped for multi-choice rows and for item types not handled above.
                if (statusBody != null) {
                    Text(statusBody)
                }
            }
        }
    }
}
