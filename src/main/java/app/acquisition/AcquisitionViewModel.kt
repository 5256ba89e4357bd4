/*
 * Builds the acquisition screen's state by loading a flow template once for obbeVioId and
 * combining it with the draft form data. Each group's progress is recomputed whenever the draft
 * store changes.
 */
package app.acquisition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.DraftRepository
import app.net.result.HttpExchange
import app.video.source.VideoSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class AcquisitionViewModel(
    private val obbeVioId: String,
    formDataStore: DraftRepository,
    obbeVioDataSource: VideoSource,
) : ViewModel() {

    /**
     * Loading starts at construction because of SharingStarted.Eagerly; a MessageExchange result
     * emits nothing, so the value stays null and the state shows no title and no groups.
     */
    private val labelFlow = flow {
        when (val listOfLabels = obbeVioDataSource.getByToken(
            token = obbeVioId,
            forceRefresh = false
        )) {
            is HttpExchange.DataExchange ->
                emit(listOfLabels.data.flowTemplate.flow)

            is HttpExchange.MessageExchange ->
                Unit
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Progress counts draft entries beyond the group's choice inputs: 5 entries with 2 choice
     * inputs gives 3, and a group with no draft entry gives 0.
     */
    val state = combine(
        labelFlow,
        formDataStore.formDataStore.asStateFlow()
    ) { model, formData ->
        AcquisitionsGroupsViewState(
            title = model?.intro?.title,
            acquisitionsGroups = model?.form?.acquisitionGroups?.map { group ->
                AcquisitionGroupItemState(
                    id = group.id,
                    title = group.title,
                    description = group.description,
                    progress = (formData[group.id]?.size
                        ?: group.choiceInputs.size) - group.choiceInputs.size,
                    maxProgress = group.otherInputs.size
                )
            } ?: emptyList()
        )
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AcquisitionsGroupsViewState.EMPTY)

}
