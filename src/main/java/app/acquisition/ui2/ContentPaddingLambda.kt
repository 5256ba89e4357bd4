/*
 * Turns the given content padding into a modifier and renders the summary state through PaddedList
 * with it. PaddedList never receives the raw padding values.
 */
package app.acquisition.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding

@Composable
internal fun ContentPaddingLambda(
    summaryState: AcquisitionsSummaryViewState,
    contentPadding: PaddingValues

) {
    val itemState = summaryState
    val paddedModifier = Modifier.padding(contentPadding)
    PaddedList(itemState, paddedModifier)
}
