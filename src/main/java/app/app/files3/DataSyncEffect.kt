package app.files3

import fileinput.UploadStatus
import forms.FormInput

/**
 * Binds the view model to this input's ids and replaces its state with the saved files before any
 * upload restarts.
 */
suspend fun DataSyncEffect(
    flowData: FileInputViewModel,
    formInput: FormInput.FileInput,
    data: FileInputData,
) {
    flowData.inputId = formInput.id
    flowData.entityType = formInput.entityType
    flowData.entityId = formInput.entityId

    flowData.mutableFlowData.value = data.files

    // restart every file that has neither finished nor been cancelled
    data.files
        .filter { it.second !is UploadStatus.Uploaded && it.second != UploadStatus.Cancelled }
        .forEach { flowData.uploadFile(it.first) }
}
