/*
 * Renders the current acquisition step through the field content dialog and connects its back and
 * continue callbacks to the view model's step index, input map and event sender. Back at step 0
 * leaves through the navigation callback; on any later step it moves one step back. Continue logs
 * the input, trims text values, removes the item from the input map and saves the value. It then
 * moves to the next step, or on the last required step sends a navigation event.
 */
package acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.acquisition.text.TextAcquisitionData
import app.navigation.NavigateToComposedLink
import app.navigation.NavigateUpReferenceThree
import fenlelia.FlowAction
import fenlelia.FlowHandler

// Shows the current step; back goes one step back, continue saves the input and moves on.
@Composable
internal fun ScreenContentLambda(
    owner: AcquisitionsFlowViewModel,
    onAction: NavigateUpReferenceThree,
    onNav: NavigateToComposedLink,
    state: State<AcquisitionsFlowViewState>,
    repository: FlowHandler
) {
    AcquisitionFieldContent.showDialog(
                state.value,
                state.value.groupTitle,
                owner.stateHolder,
                onAction = onAction,
                onBack = {
                    if (state.value.stepIndex == 0)
                        onAction()
                    else
                        owner.stepIndexState.value -= 1
                },
                onRemove = {
                    val itemId = state.value.currentInput!!.id
                    repository.dispatchDefaultEvent(FlowAction.ContinueOnInput(itemId))
                    val data = if (it is TextAcquisitionData)
                        TextAcquisitionData(it.text.trim())
                    else
                        it
                    owner.stateHolder.value.toMutableMap().let {
                        // The item is removed from a copy, and the new map is assigned so the
                        // state holder's value is replaced.
                        it.remove(itemId)
                        owner.stateHolder.value = it.toMap()
                    }
                    owner.formDataStore.saveFormInput(owner.groupId, itemId, data)
                    var evt: SettingsNavEvent? = null
                    var step = owner.stepIndexState.value
                    if (owner.state.requiredCount != null && owner.stepIndexState.value + 1 == owner.state.requiredCount) {
                        // Example: with requiredCount 3 and step 2, 2 + 1 == 3, so the step stays
                        // and single-group flows go to settings while others navigate up. A null
                        // requiredCount always advances.
                        if (owner.state.singleGroupFlow == true)
                            evt = SettingsNavEvent.NavigateToSettings
                        else
                            evt = SettingsNavEvent.NavigateUp
                    } else
                        owner.stepIndexState.value = ++step

                    evt?.let { owner.sendEvent(it) }
                },
                owner.ntpClock::now,
                onNav = onNav,
                null
            )
}
