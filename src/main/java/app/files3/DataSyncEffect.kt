/*
 * Copies the form item's id, ordered and unique values into the view model's formId, isBusy and
 * isReady, and seeds its selection with the saved files. It then calls selectLink on every file
 * whose status is neither Analyzed nor NoAnalysis.
 */
package app.files3

import acquisition.AnalysisState as UploadStatus
import app.flows.item.FormItem

suspend fun DataSyncEffect(
    flowData: LinkViewModel,
    formInput: FormItem.BoundedListItem,
    data: FileAcquisitionData,
) {
    flowData.formId = formInput.id
    flowData.isBusy = formInput.ordered
    flowData.isReady = formInput.unique

    flowData.selectionState.value = data.files

    // restart every file that has neither finished nor been cancelled
    data.files
        .filter { it.second !is UploadStatus.Analyzed && it.second != UploadStatus.NoAnalysis }
        .forEach { flowData.selectLink(it.first) }
}
