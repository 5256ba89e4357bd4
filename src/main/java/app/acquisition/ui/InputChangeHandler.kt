/*
 * Handles each title edit: it mirrors the text into the query, records a new non-empty title in
 * the draft state with an AddCustomTitle event, and saves the title on the IO scope.
 */
package app.acquisition.ui

import app.draft.DraftRepository
import app.draft.SaveTitleAction
import fenlelia.FlowAction
import kotlinx.coroutines.launch

class InputChangeHandler(
    private val viewModel: ObbeVioFormViewModel,
) : (String) -> Unit {

    override fun invoke(title: String) {
        // The field shows the query, so it takes every title typed.
        viewModel.query.value = title
        val draftRepository: DraftRepository = viewModel.formDataStore
        val titleState = draftRepository.titleState
        // The same title twice gives null: "A" sets the state to "A", and a second "A" resets it
        // to null.
        val hasValidTitle = title.length > 0 && title != draftRepository.titleState.value
        titleState.value = if (hasValidTitle) title else null
        if (hasValidTitle) {
            draftRepository.fenleLia.dispatchDefaultEvent(FlowAction.AddCustomTitle)
        }
        draftRepository.ioScope.launch { SaveTitleAction(draftRepository, title)() }
    }
}
