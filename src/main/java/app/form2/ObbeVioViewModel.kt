/*
 * Holds the state for editing one entry of a nested form group and merges it into a single uiState
 * flow. The flow template is fetched once by obbeVioId. The group is picked by groupId, and the
 * GroupItem by the id held in obbeVioData. rawData, timestamps and pendingCount are written from
 * outside and combined with the workspace state. Each derived flow starts lazily in viewModelScope
 * on its first collection.
 */
package app.form2

import acquisition.AcquisitionData
import acquisition.AcquisitionsFlowViewState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flows.item.FormItem
import app.flows.item.ObbeVioFlowTemplateModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import app.network5.ChatService
import ntp.NTPDateTime
import ntp.TimeSource2
import app.net.result.HttpExchange
import app.schema.metadata.DirectoryResolver
import app.video.source.VideoSource
import app.storage2.PathResolver
import app.workspace.ui.toWorkspace

internal class ObbeVioViewModel(
	val obbeVioId: String,
	val groupId: String,
	val ntpClock: TimeSource2,
	val pathsResolver: PathResolver,
	val relativePathGenerator: DirectoryResolver,
	workspaceDataSource: ChatService,
	obbeVioDataSource: VideoSource
) : ViewModel() {

	val viewState = mutableStateOf(emptyMap<String, AcquisitionData>())
	val currentIndex = mutableIntStateOf(0)
	/**
	 * Id of the input to show. While it is null, no input matches, so groupItemFlow stays null.
	 */
	val obbeVioData = MutableStateFlow<String?>(null)

	val rawData = MutableStateFlow(emptyMap<String, AcquisitionData>())
	val timestamps = MutableStateFlow(emptyMap<String, NTPDateTime>())

	/**
	 * Feeds stepIndex of the combined view state.
	 */
	val pendingCount = MutableStateFlow(0)

	private val obbeVioFlow = flow<ObbeVioFlowTemplateModel?> {
		// A MessageExchange emits nothing, so the template stays at its initial null.
		when (val result = obbeVioDataSource.getByToken(obbeVioId, false)) {
			is HttpExchange.MessageExchange -> {}
			is HttpExchange.DataExchange -> emit(result.data.flowTemplate)
		}
	}.stateIn(
		scope = viewModelScope,
		started = SharingStarted.Lazily,
		initialValue = null
	)

	/**
	 * Null whenever the template, the group, the item matching obbeVioData, or a GroupItem cast
	 * is missing.
	 */
	private val groupItemFlow = combine(obbeVioData, obbeVioFlow) { activeObbeVioId, flowModel ->
		flowModel?.flow?.form
			?.acquisitionGroups
			?.firstOrNull { it.id == groupId }
			?.inputs
			?.firstOrNull { it.id == activeObbeVioId } as? FormItem.GroupItem
	}.stateIn(
		scope = viewModelScope,
		started = SharingStarted.Lazily,
		initialValue = null
	)

	/**
	 * Values arrive in the order the flows are listed. The lambda's timestamps parameter carries
	 * rawData and becomes groupData, messages carries the timestamps flow, and pendingMessages
	 * carries pendingCount as stepIndex.
	 */
	val uiState = combine(
		groupItemFlow,
		rawData,
		timestamps,
		pendingCount,
		workspaceDataSource.getState()
	) { groupItem, timestamps, messages, pendingMessages, workspaceState ->
		NestedAcquisitionViewState(
			acquisitionsFlowViewState = AcquisitionsFlowViewState(
				inputs = groupItem?.items?.sortedInputs,
				requiredInputIds = groupItem?.items?.required,
				stepIndex = pendingMessages,
				groupData = timestamps,
				workspace = workspaceState?.toWorkspace()
			),
			timestamps = messages
		)
	}.stateIn(
		scope = viewModelScope,
		started = SharingStarted.Lazily,
		initialValue = NestedAcquisitionViewState.EMPTY
	)
}
