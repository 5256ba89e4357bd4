/*
 * Builds the summary screen state for one acquisition group by joining that group's definition,
 * loaded once from the video source, with the draft values saved for the group. The loaded groups
 * are narrowed to the one whose id equals groupId, then combined with the draft values so that
 * each sorted input is paired with its stored value. Every flow is shared eagerly in
 * viewModelScope, so loading starts as soon as the model is created.
 */
package app.acquisition.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.DraftRepository
import app.draft.FilteredMapFlow
import app.flows.item.ObbeVioFormAcquisitionGroupModel
import app.net.result.HttpExchange
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.video.source.VideoSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AcquisitionSummaryViewModel(
    val obbeVioId: String,
    val groupId: String,
    formDataStore: DraftRepository,
    obbeVioDataSource: VideoSource,
    val pathsResolver: PathResolver,
    val relativePathGenerator: DirectoryResolver
) : ViewModel() {

    /**
     * Starts as EMPTY and keeps a null title, a null description and no items while the group is
     * not loaded or no group matches groupId.
     */
    val summaryState: StateFlow<AcquisitionsSummaryViewState>

    init {
        val formDataFlow = FilteredMapFlow(
            formDataStore.formDataStore,
            groupId
        )

        // Acquisition groups of the true link; nothing is emitted when loading fails
        val acquisitions = flow<List<ObbeVioFormAcquisitionGroupModel>?> {
            when (val result = obbeVioDataSource.getByToken(obbeVioId, false)) {
                is HttpExchange.MessageExchange -> Unit
                is HttpExchange.DataExchange -> emit(result.data.flowTemplate.flow.form.acquisitionGroups)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

        val acquisitionGroup = acquisitions
            .map { groups ->
                groups?.firstOrNull {
                    it.id == groupId
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // combine emits only after both sources have produced a value, so until then summaryState
        // still holds its EMPTY initial value.
        summaryState = combine(
            acquisitionGroup,
            formDataFlow
        ) { group, formData ->
            AcquisitionsSummaryViewState(
                group?.title,
                group?.description,
                group?.sortedOtherInputs?.map {
                    // Each input is paired with the draft value stored under its id, and items
                    // keep the order of sortedOtherInputs.
                    AcquisitionSummaryItemState(it, formData[it.id])
                } ?: emptyList()
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            AcquisitionsSummaryViewState.EMPTY
        )
    }

}
