package app.acquisition.ui

import app.draft.DraftRepository
import app.draft.SaveTitleAction
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.launch

class InputChangeHandler(
    private val viewModel: AcquisitionViewModel,
) : (String) -> Unit {

    override fun invoke(title: String) {
        // The query is set only from the first title while it is still null.
        viewModel.query.compareAndSet(null, title)
        val draftRepository: DraftRepository = viewModel.formDataStore
        val titleState = draftRepository.titleState
        // Only a non-empty title that differs from the current state is kept and logged. Otherwise
        // the state becomes null.
        val hasValidTitle = title.length > 0 && title != draftRepository.titleState.value
        titleState.value = if (hasValidTitle) title else null
        if (hasValidTitle) {
            FlowHandler.FlowHandlerDefaults.dispatchDefaultEvent(draftRepository.fenleLia, FlowAction.AddCustomTitle)
        }
        // The raw title is always saved, even when empty.
        draftRepository.ioScope.launch(block = SaveTitleAction(draftRepository, title, null))
    }
}
