package app.screenrecord

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.display.ScreenDisplayCode
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import fenlelia.FlowHandler
import logging.Logger2

/**
 * SetupScreen's import of a finished recording: ScreenRecordingSideEffectCoroutine's finished step
 * (the file moved into the files directory, the code it shows and its frame times). Returns the
 * field's new data, or null when the recording's file is gone.
 */
suspend fun FlowHandler.importRecording(
    finished: ScreenRecordUiState.FinishedState,
    directory: DirectoryResolver,
    pathResolver: PathResolver,
    code: MutableState<ScreenDisplayCode?>,
): ScreenRecordingAcquisitionData? {
    var imported: ScreenRecordingAcquisitionData? = null
    ScreenRecordingSideEffectCoroutine(
        mutableStateOf(Pair(false, false)), Logger2, mutableStateOf(finished), directory, pathResolver, this,
        { imported = it }, ScreenRecordingAcquisitionData(null, "", emptyList()), code,
        mutableStateOf(null), mutableStateOf(false),
    ).run()
    return imported
}
