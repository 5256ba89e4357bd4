/*
 * Renders a given summary view state through ViewStateContent. Unlike FormSectionContent, it takes
 * a plain value rather than observable state.
 */
package app.acquisition.ui2

import androidx.compose.runtime.Composable
import app.navigation.NavigateUpActionFourth
import app.navigation.ObbeVioGroupAction

@Composable
internal fun FormSectionPreviewWrapper(
    summaryState: AcquisitionsSummaryViewState,
    formState: NavigateUpActionFourth,
    formActions: ObbeVioGroupAction
) {

    ViewStateContent(summaryState, formState, formActions)
}
