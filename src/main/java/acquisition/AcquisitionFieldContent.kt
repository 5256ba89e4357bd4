/*
 * Renders one form field's input and keeps its acquired value, and builds the sheet that frames
 * the acquisition flow. renderField picks an input by the FormItem subtype. It holds a local
 * MutableState seeded from the pending acquisition, the stored acquisition or a per-type default,
 * reports every new value to ItemsOwner, and either sets or resets the EnabledCheckHolder's check.
 * bindViewModel gets AcquisitionsFlowViewModel, starts its event collection and provides its path
 * helpers as composition locals to the screen content. showDialog builds the sheet, where one pair
 * of flags (full-screen and hidden) decides padding, colour, header and bottom bar, while
 * trackChoiceSelection and quantityHint are stand-alone helpers for choice events and count hints.
 */
package acquisition

import app.address.acquisition.AddressAcquisitionData
import app.address.acquisition.ShowAddressForm as AddressForm
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import audio.AudioAcquisitionContent
import app.audio.recorder.AudioAcquisitionData
import app.ui.singlechoice.renderFormInput as SelectFormInput
import app.ui.singlechoice.SingleChoiceAcquisitionData
import app.ui.singlechoice.render as SingleChoiceFormInput
import conditional.ConditionalAcquisitionData
import conditional.ConditionalAcquisitionSection
import conditions.ConditionsAcknowledgeAcquisitionData
import conditions.ConditionsForm
import ui.dateacquisition.DateAcquisitionData
import ui.dateacquisition.DateField
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.datetime.DateTimeFieldContent
import app.signin.ui.BarcodeFieldState as DocumentRef
import app.signin.ui.ImageInputForm
import app.form.DocumentDownloadAcquisitionData
import download.DocumentDownloadContent
import app.files3.FileAcquisitionData
import app.files3.FileFormContent
import app.navigation.EmailFormNavigation
import app.navigation.NavigateToComposedLink
import app.navigation.NavigateUpReferenceThree
import app.flows.item.FormItem
import app.progress.VideoAcquisitionData
import app.form.formScreen as GroupFormContent
import app.formscreen.ImageAcquisitionData
import app.formscreen.FormContent as ImageFormContent
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.aianalysis.FormStep as ImageAiAnalysisFormContent
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import app.screenrecord.UiStateHolder as RecordingUiState
import logging.Logger2
import multichoice.MultiChoiceAcquisitionData
import multichoice.Screen as MultiChoiceFormInput
import app.form2.NestedFormAcquisitionData
import app.form2.FormScreen as NestedFormContent
import androidx.hilt.navigation.compose.hiltViewModel
import app.screenrecord.SetupScreen as RecordingSetupScreen
import app.screenrecord.ScreenRecordingAcquisitionData
import app.ui.components2.SheetScaffold
import androidx.compose.foundation.layout.PaddingValues
import ntp.NTPDateTime
import app.acquisition.text.FormFieldValidator
import app.acquisition.text.TextAcquisitionData
import app.acquisition.text.FormInputComponent as TextFormInput
import app.timepicker.TimeAcquisitionData
import app.timepicker.TimeAcquisitionField
import fenlelia.FlowAction
import fenlelia.FlowHandler as Tracker
import fenlelia.rememberFlowViewModel as currentTracker

/**
 * Holds no fields; every function gets its state through parameters.
 */
object AcquisitionFieldContent {
    /**
     * Composes the input for form in a full-width column spaced 16 dp apart. Nearly every branch
     * follows one pattern: local state keyed on acquisition, an effect that pushes each value to
     * itemsOwner, and an effect that sets onFileChange once on entry. It then calls the input with
     * a setter for that state. Changing only pendingAcquisition does not rebuild the state, as it
     * is not a remember key.
     */
    @Composable
    fun renderField(
        enabled: Boolean,
        viewModel: MutableState<Pair<Boolean, Boolean>>,
        form: FormItem,
        acquisition: AcquisitionData?,
        pendingAcquisition: AcquisitionData?,
        itemsOwner: ItemsOwner,
        onTextChange: () -> NTPDateTime,
        onFileChange: EnabledCheckHolder,
        onImagePick: (FormItem) -> Unit
    ) {
        // This tracker receives the ShowInput event and the single-choice selection events sent
        // from this function.
        val tracker = currentTracker()
        // Keyed on form.id, so when another field is shown the pair is set back to (false, false)
        // and one ShowInput event is sent; recompositions of the same field send none.
        LaunchedEffect(form.id) {
            viewModel.value = Pair(false, false)
            tracker.dispatchDefaultEvent(FlowAction.ShowInput(form.id))
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {
            when (form) {
                is FormItem.PlainItem -> {
                    // Rebuilt whenever acquisition changes. The seed is pendingAcquisition, else
                    // acquisition, else the empty address; the cast throws ClassCastException if
                    // either holds data of another type.
                    val localState = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: AddressAcquisitionData.EMPTY) as AddressAcquisitionData
                        )
                    }
                    val localValue = localState.value
                    // Fires on first composition and on each new value, so itemsOwner sees the
                    // seed as well as every edit.
                    LaunchedEffect(localValue) { itemsOwner.onAcquisitionChanged(localState.value) }
                    // Runs once per entry into this branch, clearing any enabled check left by the
                    // field shown before.
                    LaunchedEffect(Unit) { onFileChange.reset() }
                    // StateAssignLambda gets the state holder itself rather than a snapshot of its
                    // value, along with the tracker.
                    AddressForm(form, localState.value, viewModel, StateAssignLambda(tracker, localState))
                }
                is FormItem.ValidatedItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf((pendingAcquisition ?: acquisition ?: TextAcquisitionData("")) as TextAcquisitionData)
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }

                    val ctx = LocalContext.current
                    // Built once, with the enabled flag and the text present on first composition;
                    // it is not rebuilt when rec or enabled change later.
                    val invalid = remember {
                        val text = rec.value.text
                        FormFieldValidator(enabled, form, ctx, text)
                    }
                    // The validator becomes this field's enabled check, and the same instance is
                    // passed to the input below.
                    LaunchedEffect(Unit) { onFileChange.enabledCheck = ValueProviderLambda(invalid) }

                    TextFormInput(enabled, form, rec.value, { rec.value = it }, invalid)
                }
                is FormItem.PatternItem -> {
                    // Seeded like the text field, but the default text is form.errorMessage, or an
                    // empty string when that is null.
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: TextAcquisitionData(form.errorMessage ?: "")) as TextAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }

                    val ctx = LocalContext.current
                    val invalid = remember {
                        val text = rec.value.text
                        DocumentRef(form, ctx, text)
                    }
                    // setCallbackCoroutine gets the holder and the check built from DocumentRef,
                    // once per entry into this branch.
                    LaunchedEffect(Unit) { setCallbackCoroutine(onFileChange, invalid) }

                    // OnItemSelectedAction gets the tracker and the state holder rather than the
                    // current value.
                    ImageInputForm(form, rec.value, OnItemSelectedAction(tracker, rec), invalid)
                }
                is FormItem.ChoiceItem -> {
                    val vh = form.defaultValue
                    // Default index is the position of defaultValue in choices, or null when it is
                    // absent or not found. For choices [a, b], default b gives 1 and default c
                    // gives null.
                    val index2 = if (vh != null) {
                        form.choices.indexOf(vh).takeIf { it != -1 }
                    } else {
                        null
                    }
                    // The computed index is used only when neither pendingAcquisition nor
                    // acquisition is given.
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: SingleChoiceAcquisitionData(index2)) as SingleChoiceAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    // Every selection both updates the local state and sends a TapSingleChoice
                    // event with the chosen option's text.
                    SingleChoiceFormInput(form, rec.value, {
                        rec.value = it
                        trackChoiceSelection(tracker, form, it)
                    })
                }
                is FormItem.SelectItem -> {
                    // Same default index rule as the ChoiceItem branch.
                    val vh = form.defaultValue
                    val index2 = if (vh != null) {
                        form.choices.indexOf(vh).takeIf { it != -1 }
                    } else {
                        null
                    }
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: SingleChoiceAcquisitionData(index2)) as SingleChoiceAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    // Same update-then-track handler as the ChoiceItem branch, with a different
                    // input.
                    SelectFormInput(form, rec.value, {
                        rec.value = it
                        trackChoiceSelection(tracker, form, it)
                    })
                }
                is FormItem.MultiChoiceItem -> {
                    // Defaults not among the choices are dropped and repeats collapse. Choices [a,
                    // b] with defaults [b, x, b] give {1}, and null defaults give an empty set.
                    val indexes = (form.defaults ?: emptyList()).mapNotNull {
                        form.choices.indexOf(it).takeIf { index -> index != -1 }
                    }.toSet()
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: MultiChoiceAcquisitionData(indexes)) as MultiChoiceAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    MultiChoiceFormInput(form, rec.value, { rec.value = it })
                }
                is FormItem.CodeItem -> {
                    val str25 = form.value
                    // form.value is parsed as an ISO local date. A null value or one that fails to
                    // parse leaves the default empty; a failure is only logged, not rethrown.
                    val ld = if (str25 != null) {
                        try {
                            LocalDate.parse(str25)
                        } catch (ex: Exception) {
                            Logger2.warnTag(Logger2.tag(), ex)
                            null
                        }
                    } else {
                        null
                    }
                    val rec = remember(acquisition) {
                        mutableStateOf((pendingAcquisition ?: acquisition ?: DateAcquisitionData(ld)) as DateAcquisitionData)
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    DateField(form, rec.value, { rec.value = it })
                }
                is FormItem.NoteItem -> {
                    // form.text is parsed as a LocalTime, with the same null and failure handling
                    // as the date branch.
                    val str25 = form.text
                    val ld = if (str25 != null) {
                        try {
                            LocalTime.parse(str25)
                        } catch (ex: Exception) {
                            Logger2.warnTag(Logger2.tag(), ex)
                            null
                        }
                    } else {
                        null
                    }
                    val rec = remember(acquisition) {
                        mutableStateOf((pendingAcquisition ?: acquisition ?: TimeAcquisitionData(ld)) as TimeAcquisitionData)
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    TimeAcquisitionField(form, rec.value, { rec.value = it })
                }
                is FormItem.MaskItem -> {
                    // form.mask is parsed as a LocalDateTime, with the same null and failure
                    // handling as the date branch.
                    val str25 = form.mask
                    val ldt = if (str25 != null) {
                        try {
                            LocalDateTime.parse(str25)
                        } catch (ex: Exception) {
                            Logger2.warnTag(Logger2.tag(), ex)
                            null
                        }
                    } else {
                        null
                    }
                    val rec = remember(acquisition) {
                        mutableStateOf((pendingAcquisition ?: acquisition ?: DateTimeAcquisitionData(ldt)) as DateTimeAcquisitionData)
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    DateTimeFieldContent(form, rec.value, { rec.value = it })
                }
                is FormItem.ToggleItem -> {
                    // The default comes from form.defaultValue; StateUpdateLambda2 gets the
                    // tracker and the state holder.
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: ConditionalAcquisitionData(form.defaultValue)) as ConditionalAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    ConditionalAcquisitionSection(form, rec.value, StateUpdateLambda2(tracker, rec))
                }
                is FormItem.RangeItem -> {
                    // Unacknowledged (false) unless either acquisition is given.
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: ConditionsAcknowledgeAcquisitionData(false)) as ConditionsAcknowledgeAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    // RuleSetupCoroutine receives the holder, not a snapshot, of the
                    // acknowledgement, together with onFileChange.
                    LaunchedEffect(Unit) { RuleSetupCoroutine(onFileChange, rec).setup() }

                    ConditionsForm(form, rec.value, SettingValueChangeHandler(tracker, rec))
                }
                is FormItem.BoundedItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: ImageAcquisitionData(emptyList())) as ImageAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    // AllItemsResolvedLambda is given the holder rather than the image list
                    // present at entry.
                    LaunchedEffect(Unit) { onFileChange.enabledCheck = AllItemsResolvedLambda(rec) }

                    // onTextChange is handed on as the NTPDateTime source for the input.
                    ImageFormContent(form, rec.value, { rec.value = it }, onTextChange)
                }
                is FormItem.RatingItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: ImageAiAnalysisAcquisitionData(null)) as ImageAiAnalysisAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    // Unlike most inputs, this one also gets the viewModel pair, and with it write
                    // access to the caller's flags.
                    ImageAiAnalysisFormContent(form, viewModel, rec.value, { rec.value = it }, onTextChange)
                }
                is FormItem.BoundedListItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: FileAcquisitionData(emptyList())) as FileAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    // ItemsSkippableCheck is given the holder rather than the file list present at
                    // entry.
                    LaunchedEffect(Unit) { onFileChange.enabledCheck = ItemsSkippableCheck(rec) }

                    FileFormContent(form, rec.value, { rec.value = it }, onTextChange)
                }
                is FormItem.DateItem -> {
                    // The default has no primary value and an empty list.
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: VideoAcquisitionData(null, emptyList())) as VideoAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    DocumentDownloadContent(form, rec.value, { rec.value = it }, onTextChange)
                }
                is FormItem.LinkItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: AudioAcquisitionData(null, emptyList())) as AudioAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    AudioAcquisitionContent(form, rec.value, { rec.value = it })
                }
                is FormItem.ButtonItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: ScreenRecordingAcquisitionData(null, "", emptyList())) as ScreenRecordingAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }

                    // Remembered without a key, so this UI state outlives changes of acquisition.
                    // The same instance goes to installEnabledCheck and to the setup screen.
                    val i712 = remember { RecordingUiState() }
                    LaunchedEffect(Unit) { installEnabledCheck(onFileChange, i712) }

                    val form9 = rec.value
                    RecordingSetupScreen(form, viewModel, form9, { rec.value = it }, i712)
                }
                is FormItem.DocumentItem -> {
                    // The default lists the token of each document, skipping documents whose token
                    // is null, with an empty map; no documents gives an empty list.
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: DocumentDownloadAcquisitionData(
                                form.documents.orEmpty().mapNotNull { it.token },
                                emptyMap()
                            )) as DocumentDownloadAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    GroupFormContent(form, rec.value, { rec.value = it })
                }
                is FormItem.GroupItem -> {
                    val rec = remember(acquisition) {
                        mutableStateOf(
                            (pendingAcquisition ?: acquisition ?: NestedFormAcquisitionData(emptyList())) as NestedFormAcquisitionData
                        )
                    }
                    val rd = rec.value
                    LaunchedEffect(rd) { itemsOwner.onAcquisitionChanged(rec.value) }
                    LaunchedEffect(Unit) { onFileChange.reset() }

                    // The first callback hands this group form to onImagePick; nested changes
                    // replace the whole local value.
                    NestedFormContent(form, rec.value, { onImagePick(form) }, { rec.value = it }, onTextChange)
                }
                is FormItem.ImageItem -> {
                    // Keeps no acquisition state, so nothing is reported to itemsOwner for this
                    // item.
                    ButtonItemContent()
                    LaunchedEffect(Unit) { onFileChange.reset() }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Connects the flow screen to its view model, its state and its path helpers.
     */
    @Composable
    internal fun bindViewModel(
        viewModelForm: NavigateUpReferenceThree,
        viewModelHolder: EmailFormNavigation,
        form: NavigateToComposedLink
    ) {
        val tracker = currentTracker()
        // hiltViewModel returns the instance held by the view model store owner in scope, so
        // recompositions reuse the same view model.
        val viewModel = hiltViewModel<AcquisitionsFlowViewModel>()
        // collectAsState turns the state flow into Compose state, so each emission recomposes
        // whatever reads viewState.
        val viewState = viewModel.stateFlow.collectAsState()
        // Keyed on Unit, so event collection starts once each time this enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) { collectEventsCoroutine(viewModel, viewModelHolder, viewModelForm) }
        // Both helpers are provided to everything ScreenContentLambda composes, so descendants
        // read them without parameters.
        CompositionLocalProvider(
            RelativePathGeneratorLocal.local provides viewModel.relativePathGenerator,
            LocalPathsResolverLocal provides viewModel.pathsResolver
        ) {
            ScreenContentLambda(viewModel, viewModelForm, form, viewState, tracker)
        }
    }

    /**
     * Builds the sheet around AcquisitionsFlowContent. onAction is the close handler, onBack is
     * handed to the content, and onNav receives the id of the item the content reports.
     */
    @Composable
    fun showDialog(
        viewState: AcquisitionsFlowViewState,
        screenTitle: String?,
        pendingGroupData: MutableState<Map<String, AcquisitionData>>,
        onAction: () -> Unit,
        onBack: () -> Unit,
        onRemove: (AcquisitionData) -> Unit,
        getNTPDateTime: () -> NTPDateTime,
        onNav: (String) -> Unit,
        onChange: (@Composable () -> Unit)? = null
    ) {
        // first: full-screen mode, second: content hidden
        val state = remember {
            // neverEqualPolicy makes each assignment notify readers, even of an equal pair, so
            // writing (false, false) again still recomposes.
            mutableStateOf(Pair(false, false), neverEqualPolicy())
        }
        // One holder per sheet, handed both to the content and to the bottom bar's
        // SettingStatusContent.
        val routeChange = remember { EnabledCheckHolder() }
        val upload: @Composable (PaddingValues) -> Unit = {
            AcquisitionsFlowContent(it, onBack, viewState, state, pendingGroupData, getNTPDateTime, routeChange) { onNav(it.id) }
        }
        // Full-screen drops the scaffold padding and passes a null container colour; otherwise
        // surfaceVariant is used.
        val fullScreen = state.value.first
        val containerColor = if (state.value.first) {
            null
        } else {
            MaterialTheme.colorScheme.surfaceVariant
        }
        // While an input works (an AI analysis, a recording's import) the stepper and the actions
        // are hidden; the input itself stays, as its work lives in its composition. Back (in the
        // content) steps back; the close icon, shown only for several inputs (ZendaRenPageLambda), leaves.
        SheetScaffold(
            content = upload,
            containerColor = containerColor,
            applyPadding = !fullScreen,
            title = screenTitle,
            topBarContent = { if (!state.value.second) FlowHeader(viewState) },
            dragEnabled = (viewState.requiredCount ?: 0) <= 1,
            onClose = onAction,
            bottomBar = {
                if (!state.value.second) SettingStatusContent(viewState, pendingGroupData, routeChange, onRemove).Content()
            }
        )
    }

    /**
     * Sends the text of the chosen option for ChoiceItem and SelectItem only. Other items, or no
     * selection, send nothing, and getOrNull keeps an index past the end from throwing.
     */
    fun trackChoiceSelection(tracker: Tracker, form: FormItem, data: SingleChoiceAcquisitionData) {
        val options = when (form) {
            is FormItem.ChoiceItem -> form.choices
            is FormItem.SelectItem -> form.choices
            else -> null
        }
        if (options != null) {
            val index = data.selectedChoiceIndex
            if (index != null) {
                val value = options.getOrNull(index)
                tracker.dispatchDefaultEvent(FlowAction.TapSingleChoice(value.toString()))
            }
        }
    }

    // Counts above the offset use countRes; otherwise the limit is shown, if it differs from the count.
    fun quantityHint(
        context: Context,
        count: Int?,
        limit: Int?,
        offset: Int,
        countRes: Int,
        limitRes: Int,
        limitAtOffsetRes: Int
    ): String? {
        // A null count, or one at or below offset, gives 0. With offset 2, count 5 gives 3 and
        // uses countRes, while count 1 or null gives 0 and falls to the limit branch.
        val aboveOffset = ((count ?: offset) - offset).coerceAtLeast(0)
        if (aboveOffset == 0) {
            // A limit is shown only when set and unequal to count. With offset 2, limit 2 uses
            // limitAtOffsetRes and limit 4 uses limitRes, each formatted with the limit; no limit,
            // or one equal to count, gives null.
            if (limit != null && limit != count) {
                if (limit - offset == 0) {
                    return context.resources.getQuantityString(limitAtOffsetRes, limit, limit)
                }
                return context.resources.getQuantityString(limitRes, limit, limit)
            }
            return null
        }
        // Both the plural choice and the format argument use aboveOffset, not the raw count.
        return context.resources.getQuantityString(countRes, aboveOffset, aboveOffset)
    }
}
