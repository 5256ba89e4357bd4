/*
 * Builds the screen state for one acquisition group by merging a single template fetch, that
 * group's drafts, the current step index and the workspace state. The fetched template feeds two
 * derived flows: the matching acquisition group and whether the form has exactly one group.
 * observeState combines these with the draft map and step index into a fresh
 * AcquisitionsFlowViewState whenever any source emits, once every source has emitted at least
 * once. All derived flows start eagerly in viewModelScope, so they hold values before anyone
 * observes.
 */
package acquisition

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.viewModelScope
import app.draft.DraftRepository
import app.draft.FilteredMapFlow
import app.flows.item.ObbeVioFlowTemplateModel
import app.mvi.StateStore
import app.mvi.StoreAction
import app.net.result.HttpExchange
import app.network5.ChatService
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.video.source.VideoSource
import app.workspace.ui.toWorkspace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ntp.TimeSource2

class AcquisitionsFlowViewModel(
    val obbeVioId: String,
    val groupId: String,
    val formDataStore: DraftRepository,
    private val workspaceDataSource: ChatService,
    val ntpClock: TimeSource2,
    val pathsResolver: PathResolver,
    val relativePathGenerator: DirectoryResolver,
    obbeVioDataSource: VideoSource
) : StateStore<AcquisitionsFlowViewState, SettingsNavEvent, StoreAction>(AcquisitionsFlowViewState()) {

    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new map equals the old
     * one.
     */
    val stateHolder = mutableStateOf(emptyMap<String, AcquisitionData>(), neverEqualPolicy())

    /**
     * Sharing eagerly with a replay of 1 lets a late collector get the latest draft map at once.
     */
    private val formFlow = FilteredMapFlow(formDataStore.draftFlow, groupId)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    val stepIndexState = MutableStateFlow(0)

    // Loads the true link once; failures leave the flow empty
    private val obbeVioFlow = flow<ObbeVioFlowTemplateModel?> {
        // A MessageExchange emits nothing, so the state keeps its initial null; only a
        // DataExchange supplies the template.
        when (val result = obbeVioDataSource.getByToken(obbeVioId, false)) {
            is HttpExchange.MessageExchange -> Unit
            is HttpExchange.DataExchange -> emit(result.data.flowTemplate)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null until the template loads, and also when no acquisition group has an id equal to
     * groupId.
     */
    private val inputFlow = obbeVioFlow.map { flow ->
        flow?.flow?.form?.acquisitionGroups?.firstOrNull { group -> group.id == groupId }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null before the first mapping; after that, false whenever the template or its group list is
     * null, since null == 1 is false.
     */
    private val singleGroupFlow = obbeVioFlow.map { workflow ->
        workflow?.flow?.form?.acquisitionGroups?.size == 1
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            if (stepIndexState.value == null) stepIndexState.value = 0
        }
    }

    /**
     * The view state is rebuilt from the latest value of all five sources on each emission.
     */
    override fun observeState(enabled: Boolean): Flow<AcquisitionsFlowViewState> = combine(
        inputFlow,
        formFlow,
        stepIndexState,
        singleGroupFlow,
        workspaceDataSource.getState(),
    ) { currentFlow, formData, stepIndex, singleGroupFlow, workspace ->
        AcquisitionsFlowViewState(
            groupTitle = currentFlow?.title,
            singleGroupFlow = singleGroupFlow,
            inputs = currentFlow?.sortedOtherInputs,
            requiredInputIds = currentFlow?.required,
            stepIndex = stepIndex,
            groupData = formData,
            workspace = workspace?.toWorkspace()
        )
    }
}
