/*
 * Renders the current value of the shared summary view state through ViewStateContent. Because the
 * value is read here, a write to visibleState recomposes this section with the new state.
 */
package app.acquisition.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation.NavigateUpActionFourth
import app.navigation.ObbeVioGroupAction

@Composable
internal fun FormSectionContent(
    formState: NavigateUpActionFourth,
    formActions: ObbeVioGroupAction,
    visibleState: MutableState<AcquisitionsSummaryViewState>
) {

    ViewStateContent(visibleState.value, formState, formActions)
}
