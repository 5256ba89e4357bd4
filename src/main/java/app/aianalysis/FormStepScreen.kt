/*
 * Drives one photo-analysis step of a form, switching its screen on the AnalysisViewModel state:
 * Idle shows the form header with either the stored image or a capture button, Error shows a retry
 * screen, and Analyzing or Success show an empty panel. A capture button opens a sheet whose
 * MoveImageAction hands the photo to the view model with the item id. A Success result is copied
 * into data through onDataChange and the view model is then cancelled. hideStepUI is kept in step
 * with whether an analysis is running, and leaving the step mid-analysis or after an error
 * discards the image.
 */
package app.aianalysis

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import auth.AuthModuleProvider
import app.debug.DebugOptions
import app.colors.isInspectionEnabled
import app.flows.item.FormItem
import app.formscreen.PhotoSection as PhotoPreview
import app.ui.components2.ContentSurface
import app.ui.components2.ModalSheetDialog as DialogSurface
import app.ui.components2.PanelLayout
import app.ui.components2.SecondaryButton
import app.ui.components2.ShowDialog
import app.ui.components2.errorScreen
import acquisition.FormHeaderContent
import acquisition.LocalPathsResolverLocal
import acquisition.SectionInfo
import app.storage2.resolvePath
import app.files2.FileData
import coil.request.ImageRequest
import fenlelia.FlowHandler
import fenlelia.rememberFlowViewModel
import ntp.NTPDateTime

@Composable
fun FormStep(
    formInput: FormItem.RatingItem,
    hideStepUI: MutableState<Pair<Boolean, Boolean>>,
    data: ImageAiAnalysisAcquisitionData,
    onDataChange: (ImageAiAnalysisAcquisitionData) -> Unit,
    getNTPDateTime: () -> NTPDateTime
) {

    // Resolved through Hilt, so the instance is scoped to the nearest ViewModelStoreOwner rather
    // than to this composable.
    val viewModel: AnalysisViewModel = hiltViewModel()

    // Reading .value makes every emission of the flow recompose this function with the new state.
    val state = viewModel.state.collectAsState().value

    // Only used to forward into AnalysisRowContent.
    val flowHandler: FlowHandler = rememberFlowViewModel()

    // True while the capture sheet at the bottom is open; the button in the Idle branch sets it
    // and the sheet's dismiss clears it.
    val showPrompt = remember { mutableStateOf(false) }

    // Non-null opens the image preview dialog; the row content gets this state, so it can open the
    // preview.
    val image = remember { mutableStateOf<FileData?>(null) }

    val paths = LocalPathsResolverLocal.current
    // The same id is used for a retry from the error screen and for a new capture through
    // MoveImageAction.
    val imageId = formInput.id
    val isAnalyzing = state is AnalysisState.Analyzing

    // Keyed on state, so it runs again only when a different state value arrives.
    LaunchedEffect(state) {
        if (state is AnalysisState.Success) {
            onDataChange(data.copy(image = state.file))
            // Passes false, while the error and dispose paths pass true, because this file has
            // just been written into data.
            viewModel.cancelAnalysis(deleteFile = false)
        }
    }

    // Leaving the step while an analysis is running or has failed cancels it and clears the image.
    val latestState = rememberUpdatedState(state)
    // Without these wrappers the onDispose lambda of an effect keyed on Unit would see the state,
    // data and callback from the first composition instead of the latest ones.
    val latestData = rememberUpdatedState(data)
    val latestOnDataChange = rememberUpdatedState(onDataChange)
    DisposableEffect(Unit) {
        onDispose {
            val current = latestState.value
            // Anything other than Success or Idle, such as Analyzing or Error, counts as
            // unfinished work.
            if (current !is AnalysisState.Success && current != AnalysisState.Idle) {
                viewModel.cancelAnalysis(true)
                latestOnDataChange.value(latestData.value.copy(image = null))
            }
        }
    }
    // Both flags take the same value: (true, true) while analyzing and (false, false) otherwise.
    LaunchedEffect(isAnalyzing) {
        hideStepUI.value = Pair(isAnalyzing, isAnalyzing)
    }

    // Snapshot of the stored image for this composition; null selects the no-photo labels and the
    // capture button.
    val file = data.image

    when (val currentState = state) {
        is AnalysisState.Success, is AnalysisState.Analyzing -> {
            Divider()
        }

        is AnalysisState.Error -> {
            // Retry reuses the file carried by the error state.
            errorScreen(
                error = currentState.error,
                onClick = { viewModel.startAnalysis(imageId, currentState.file) },
                onClickSecondary = { viewModel.cancelAnalysis(true) }
            )
        }

        AnalysisState.Idle -> {
            // Blank resources become null, so the header can fall back to null instead of an empty
            // title.
            val header = stringResource(
                id = if (file == null) R.string.label_no_photo_available else R.string.label_take_photo,
            ).ifBlank { null }

            val subtitle = stringResource(
                id = if (file == null) R.string.label_no_photo_available_description else R.string.label_image_hint,
            ).ifBlank { null }

            // Value shown in the debug panel below.
            val debugPrompt = formInput.icon

            SectionInfo {

                // Shows the prompt sent to the AI when debug messages are enabled.
                if (AuthModuleProvider.buildType.isDebug) {
                    // Any exception thrown inside this block is caught and dropped, so the rest of
                    // the Idle screen still renders.
                    runCatching {
                        if (!isInspectionEnabled()) {
                            val context: Context = LocalContext.current
                            // Creates the options once and stores them in DebugOptions.instance,
                            // so later compositions reuse the same object.
                            val options = DebugOptions.instance ?: DebugOptions(context).also { DebugOptions.instance = it }
                            // Defaults to true, so a debug build shows the panel unless the option
                            // has been turned off.
                            val enableDebug = options.getBoolean2(
                                "ENABLE_DEBUG_MESSAGES",
                                true
                            )

                            if (enableDebug) {
                                ContentSurface {
                                    Text(
                                        text = "DEBUG AI PROMPT:\n" + debugPrompt,
                                        modifier = Modifier.padding(16.dp)
                                    )
                                }
                            }
                        }
                    }
                }

                // Form values take priority over resource labels: with a blank title and no file,
                // the title becomes the no-photo label.
                FormHeaderContent(
                    title = formInput.title.ifBlank { null } ?: header,
                    content = { Icon(imageVector = Icons.Filled.PhotoCamera, contentDescription = null) },
                    subtitle = formInput.description?.ifBlank { null } ?: subtitle,
                    imageUrl = formInput.hint
                )

                if (file != null) {
                    // Fixed at 278 dp high with a single item, centred horizontally by the
                    // arrangement.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(278.dp),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(24.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                            // onDeleted forwards the updated data unchanged to the caller.
                            AnalysisRowContent(
                                data,
                                flowHandler,
                                file,
                                paths,
                                onDeleted = {
                                    onDataChange(it)
                                },
                                imageState = image,
                                )
                    }
                } else {
                    // Shown only when no image is stored; it opens the capture sheet rather than
                    // moving to the next step directly.
                    SecondaryButton(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.label_btn_next),
                        icon = rememberVectorPainter(Icons.Filled.PhotoCamera),
                        onClick = {
                            showPrompt.value = true
                        }
                    )
                }
            }
        }

        else -> {

        }
    }



    // The stored FileData is turned into a local path, and Coil loads it from that file;
    // dismissing clears the state and closes the dialog.
    image.value?.let { file ->
        val path = paths.resolvePath(file)
        ShowDialog(
            ImageRequest.Builder(LocalContext.current).data(path.toFile()).build(),
            stringResource(R.string.label_ai_access),
            onDismiss = { image.value = null })
    }


    if (showPrompt.value) {
        // The sheet stays composed only while showPrompt is true.
        DialogSurface(
            onDismiss = { showPrompt.value = false },
        ) { padding ->
            PhotoPreview(
                Modifier
                    .padding(padding)
                    .padding(bottom = 16.dp)
                    .fillMaxSize(),
                false,
                getNTPDateTime,
                MoveImageAction(viewModel, imageId, showPrompt)
            )
        }
    }
}

// Placeholder panel shown while the analysis runs or once it has succeeded.
@Composable
fun Divider() {
    // The content lambda is empty, so only the padding and arrangement apply and no children are
    // drawn.
    PanelLayout(
        contentPadding = PaddingValues(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {}
}
