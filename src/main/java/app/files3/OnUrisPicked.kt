/*
 * Handles newly picked links. Each link is appended to the selection list as Idle if the link
 * filter treats it as an image, otherwise as NoAnalysis. The view model then selects every pending
 * link, and the picked-URI state is cleared.
 */
package app.files3

import android.net.Uri
import androidx.compose.runtime.MutableState
import acquisition.AnalysisState
import app.files2.FileData as Link

class OnUrisPicked(private val viewModel:LinkViewModel,private val uriState:MutableState<List<Uri>>):(List<Link>)->Unit {
    override fun invoke(links:List<Link>) {
        val selectionsFinal = viewModel.selectionState.value.toMutableList()
        val newSelections = links.map { link ->
            val isLinkable = viewModel.linkFilter.isImage(link)
            link to (if (isLinkable) AnalysisState.Idle else AnalysisState.NoAnalysis)
        }

        selectionsFinal.addAll(newSelections)

        viewModel.selectionState.value = selectionsFinal

        val selections = viewModel.selectionState.value

        // The filter runs over the whole list, so earlier entries still not NoAnalysis or Analyzed
        // are passed to selectLink again alongside the new ones.
        val newLinks = selections
            .filter { (_, it) -> it !is AnalysisState.NoAnalysis && it !is AnalysisState.Analyzed }
            .map { it.first }

        newLinks.forEach { viewModel.selectLink(it) }

        uriState.value = listOf()
    }
}
