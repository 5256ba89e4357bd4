/*
 * Shows ViewModelScreen for the given form state and actions, without any summary view state.
 */
package app.acquisition.ui2

import acquisition.ViewModelScreen
import androidx.compose.runtime.Composable
import app.navigation.NavigateUpActionFourth
import app.navigation.ObbeVioGroupAction

@Composable
internal fun FormSectionPreview(
    formState: NavigateUpActionFourth,
    formActions: ObbeVioGroupAction
) {

    ViewModelScreen(formState,  formActions)
}
