/*
 * Renders the summary state through PaddedList with a caller-supplied modifier and adds no padding
 * of its own.
 */
package app.acquisition.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ContentPaddingPreview(
    summaryState: AcquisitionsSummaryViewState,
    modifier: Modifier,

) {

    PaddedList(summaryState, modifier)
}
