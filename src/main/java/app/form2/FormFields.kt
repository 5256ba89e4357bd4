package app.form2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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
import checkbox.CheckboxData
import choice.ChoiceData
import date.DateData
import datetime.DateTimeData
import flow.FormLayout
import flow.FormListener
import flow.InputData
import flowmodel.rememberFlowViewModel
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import model.FormInput
import multichoice.MultiChoiceData
import text.TextData
import time.TimeData
import toggle.ToggleData

/**
 * Binds a group input to a FormViewModel and forwards each result from the form content to it.
 */
@Composable
fun FormScreen(
    formInput: FormInput.Group,
    data: FormData,
    onComplete: FormListener?,
    onDataChange: (FormData) -> Unit,
    onBack: (() -> Unit)?,
) {
    // Throws IllegalStateException when no ViewModelStoreOwner is provided in composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current)
    // Keyed by group id, so each group gets its own view model and the same id reuses it.
    val parentGroupModel: FormViewModel =
        hiltViewModel(viewModelStoreOwner, key = formInput.id)

    val parentGroupViewState = parentGroupModel.viewState.collectAsState().value

    val groupDataForParentGroup =
        parentGroupViewState.acquisitionsFlowViewState.groupData

    val currentIndex =
        parentGroupViewState.acquisitionsFlowViewState.stepIndex

    // Runs on first composition and again whenever the step index or group data changes.
    LaunchedEffect(
        currentIndex,
        groupDataForParentGroup,
    ) {
        parentGroupModel.reset()
    }

    // The lambda parameters shadow the outer formInput and data; the values reported by the
    // content are used.
    FormContent(formInput, data, onDataChange) { formInput, data, isComplete ->
        parentGroupModel.onFormResult(formInput, data, isComplete, onComplete)
    }
}

@Composable
fun FormContent(
    formInput: FormInput.Group,
    data: FormData,
    onDataChange: (FormData) -> Unit,
    content: (FormInput.Group, FormData, Boolean) -> Unit,
) {
    val viewModel = rememberFlowViewModel()
    val currentReference = formInput.currentInputId
    // Null when currentInputId matches no input in the section.
    val currentContribution =
        formInput.section.inputs.firstOrNull {
            it.id == currentReference
        }

    // Unkeyed, so this holder survives recomposition but is not cleared when formInput changes.
    val currentDataInputMap = remember {
        mutableStateOf<Any?>(null)
    }

    FormLayout {
        FormInputs(
            formInput = formInput,
            data = data,
            currentDataInputMap = currentDataInputMap,
            currentContribution = currentContribution,
            viewModel = viewModel,
            content = content,
            sectionConfig = formInput.section.config,
            onDataChange = onDataChange,
        )
    }
}

@Composable
fun FieldRow(
    contribution: FormInput?,
    data: InputData?,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        CompositionLocalProvider(
            LocalContentColor provides
                MaterialTheme.colorScheme.onSurfaceVariant,
            LocalTextStyle provides
                MaterialTheme.typography.bodyMedium,
        ) {
            // Nothing is shown until the input has data
            if (data != null) {
                // The title prefix needs a known input; the value can still be shown without it.
                if (contribution != null) {
                    val headerBody =
                        "${contribution.title}: "

                    Text(headerBody)
                }

                // Null means no trailing value text: multi-choice draws its own items, and
                // unlisted input kinds show only the title.
                val statusBody: String? =
                    when (contribution) {
                        is FormInput.Dropdown -> {
                            // "-" covers both a missing selection and data of another type; an
                            // index outside options throws.
                            if (data is ChoiceData) {
                                data.selectedChoiceIndex?.let {
                                    contribution.options[it]
                                } ?: "-"
                            } else {
                                "-"
                            }
                        }
                        is FormInput.SingleChoice -> {
                            if (data is ChoiceData) {
                                data.selectedChoiceIndex?.let {
                                    contribution.options[it]
                                } ?: "-"
                            } else {
                                "-"
                            }
                        }
                        is FormInput.Toggle -> {
                            if (data is ToggleData) {
                                when (data.selected) {
                                    // Both labels come from string resources; an unset toggle
                                    // shows "-".
                                    true -> stringResource(2131887594)
                                    false -> stringResource(2131887593)
                                    null -> "-"
                                }
                            } else {
                                "-"
                            }
                        }
                        is FormInput.Checkbox -> {
                            // Fixed symbols stand for accepted and not accepted; unset or
                            // mismatched data shows "-".
                            val data = data as? CheckboxData
                            data?.let {
                                when (data.accepted) {
                                    true -> "\u2713"
                                    false -> "\u2717"
                                    null -> "-"
                                }
                            } ?: "-"
                        }
                        is FormInput.Date -> {
                            // remember builds the formatter once for this position; the SHORT
                            // style follows the default locale at that moment.
                            val formatter = remember {
                                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                            }
                            val data = data as? DateData
                            data?.date?.let {
                                formatter.format(it)
                            } ?: "-"
                        }
                        is FormInput.DateTime -> {
                            val formatter = remember {
                                DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
                            }
                            val data = data as? DateTimeData
                            data?.dateTime?.let {
                                formatter.format(it)
                            } ?: "-"
                        }

                        is FormInput.MultiChoice -> {
                            // Every selected index must lie within options, or the lookup throws.
                            val data = data as? MultiChoiceData

                            val selectedOptions =
                                data?.selectedChoicesIndexes?.map {
                                    contribution.options[it]
                                }

                            // Each selected option is shown as its own text in the row
                            selectedOptions?.forEach {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(end = 8.dp),
                                )
                            }

                            // "-" only when there is no data or index list; an empty list shows
                            // nothing.
                            if (selectedOptions == null) "-" else null
                        }
                        is FormInput.Text, is FormInput.LongText -> {
                            // Text and LongText share this branch; a null text shows "-".
                            if (data is TextData) {
                                data.text ?: "-"
                            } else {
                                "-"
                            }
                        }
                        is FormInput.Time -> {
                            val formatter = remember {
                                DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                            }
                            val data = data as? TimeData
                            data?.time?.let {
                                formatter.format(it)
                            } ?: "-"
                        }
                        else -> null
                    }

                if (statusBody != null) {
                    Text(statusBody)
                }
            }
        }
    }
}
