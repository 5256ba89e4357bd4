/*
 * A composable lambda object that renders the document form screen through formScreen. It passes
 * the item, the current state and the onClick callback that receives state updates.
 */
package app.form

import androidx.compose.runtime.Composable
import app.flows.item.FormItem

internal class DocumentScreenContent(
    val handler: FormItem.DocumentItem,
    val viewModel: DocumentDownloader,
    val state: DocumentDownloadAcquisitionData,
    val onClick: (DocumentDownloadAcquisitionData) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        formScreen(handler, state, onClick)
    }

}
