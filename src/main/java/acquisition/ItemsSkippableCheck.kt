package acquisition

import androidx.compose.runtime.MutableState
import app.files3.FileAcquisitionData

/**
 * An empty file list yields true, because all() holds when there are no elements.
 */
internal class ItemsSkippableCheck(
    private val stateHolder: MutableState<FileAcquisitionData>
) : () -> Boolean {
    // True when every file is either analyzed or needs no analysis.
    override fun invoke(): Boolean = stateHolder.value.files.map { it.second }
        .all { it is AnalysisState.Analyzed || it is AnalysisState.NoAnalysis }
}
