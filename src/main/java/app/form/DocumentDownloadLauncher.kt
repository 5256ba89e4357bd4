/*
 * Starts one coroutine per document name in the downloader's viewModelScope. Each coroutine runs a
 * DownloadTokenAction, so the downloads run concurrently and end when that scope is cancelled.
 */
package app.form

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class DocumentDownloadLauncher(
    private val viewModel: DocumentDownloader,
) : (List<String>) -> Unit {


    // ================================================================================================
    // ACTION METHODS
    // ================================================================================================


    override fun invoke(names: List<String>) {
        // An empty list launches nothing, and a repeated name starts its own separate download.
        names.forEach { name ->
            viewModel.viewModelScope.launch {
                DownloadTokenAction(name, viewModel).run()
            }
        }
    }


}
