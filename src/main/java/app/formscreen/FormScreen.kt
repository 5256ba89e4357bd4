/*
 * Renders an image-acquisition form as a lazy grid: a header slot for the form item, one tile per
 * captured image and, while below the maximum, a tile for adding another. An ImageCaptureStore
 * view model holds the image list. On first composition it is seeded from the incoming data, and
 * every later change to its images flows back to the caller through onDataChange. Remembered
 * dialog flags drive a photo-capture sheet, a full-image preview and an error card that retries or
 * discards images whose analysis failed.
 */
package app.formscreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import acquisition.AnalysisState
import app.files2.FileData
import app.flows.item.FormItem
import app.storage2.resolvePath
import acquisition.LocalPathsResolverLocal as LocalPathsResolver
import coil.request.ImageRequest
import app.ui.components2.ModalSheetDialog as DialogSurface
import app.ui.components2.WeightedRowLayout as ScrollableLazyVerticalGrid
import app.ui.components2.ShowDialog
import app.ui.components2.errorCard
import fenlelia.rememberFlowViewModel
import ntp.NTPDateTime
import java.nio.file.Files

/**
 * Handles the form content display and interaction logic
 * @param formInput Form input configuration
 * @param data Current form data
 * @param onDataChange Callback to update form data
 * @param getNTPDateTime provider of the trusted date and time
 */
@Composable
fun FormContent(formInput: FormItem.BoundedItem,
                data: ImageAcquisitionData,
                onDataChange: (ImageAcquisitionData)->Unit,
                getNTPDateTime: ()-> NTPDateTime) {
    val context = LocalContext.current
    var showDialog = remember { mutableStateOf(false) }
    var showErrorCard = remember { mutableStateOf(false) }
    val store = hiltViewModel<ImageCaptureStore>()
    val images by store.images.collectAsState()
    val analyzing by store.analysisJobActive.collectAsState()
    // Keyed on Unit, so seeding the store from formInput and data runs once when this content
    // enters composition, not each time data changes later.
    LaunchedEffect(Unit) {
        FormInputSync(store, formInput, data)
    }
    // Each new images list is mapped back to (original image, analysis state) pairs and handed to
    // onDataChange, keeping the caller's data in step with the store.
    LaunchedEffect(images) {
        onDataChange(ImageAcquisitionData(images.map { imageData ->
            Pair(imageData.originalImage, imageData.analysisState)
        }))
    }

    // Show analysis failure error card if there are undiscarded errors
    LaunchedEffect(images) {
        // The card needs at least one AnalyzeError and no image still Analyzing; for example
        // states [Analyzed, AnalyzeError] show it, while [AnalyzeError, Analyzing] keep it hidden
        // until analysis settles.
        showErrorCard.value = images.isNotEmpty() &&
                images.any { it.analysisState is AnalysisState.AnalyzeError } &&
                images.none { it.analysisState is AnalysisState.Analyzing }
    }

    // Release the store's work when the form leaves the composition
    DisposableEffect(Unit) {
        DownloadQueueFlusher(store)
    }

    // Images count changed, scroll to the last item
    val gridState = rememberLazyGridState()
    // Counts the images the grid last scrolled for; starting at 0 means the first non-empty list
    // also scrolls.
    val lastScrolledImagesCount = remember { mutableIntStateOf(0) }
    // Index of the last grid item, clamped to 0 for an empty grid; with the header, three images
    // and the add tile, totalItemsCount is 5 and the index is 4.
    val lastItemIndex = remember { derivedStateOf { if (gridState.layoutInfo.totalItemsCount > 0) gridState.layoutInfo.totalItemsCount - 1 else 0 } }
    // Reruns whenever the number of images in data changes, not when only their analysis states
    // change.
    LaunchedEffect(data.images.size) {
        ScrollPositionSync(data, gridState, lastScrolledImagesCount, lastItemIndex)
    }

    // Shared by the image tiles and the photo sheet's pair handler.
    val flowViewModel = rememberFlowViewModel()

    // Passed to each image tile; a non-null FileData opens the preview dialog below, and
    // dismissing that dialog resets the value to null.
    val imagePreviewState = remember { mutableStateOf<FileData?>(null)  }
    val pathsResolver = LocalPathsResolver.current
    ScrollableLazyVerticalGrid(
        columns = GridCells.Adaptive(100.dp),
        modifier = Modifier,
        scrollState = gridState,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = true,
        showScrollBar = true
    ) {
        // Form input item
        item(span = ItemIdMapper) {
            ContentSlot(formInput)
        }

        // Images already added
        if (data.images.isNotEmpty()) {
            // The section is guarded by data.images, but its count and keys come from the store's
            // images, and each key is the original image's hashCode, so those hash codes must
            // differ between images for the lazy grid.
            items(
                count = images.size,
                key = { index -> images[index].originalImage.hashCode },
                contentType = { index -> NullItemMapper(images[index]) }
            ) { index -> ImageItemContent(
                index,
                images,
                pathsResolver,
                ClearQueueAction(store),
                imagePreviewState,
                flowViewModel,
                DeleteItemAction(store)
            )
            }
        }

        // Slot for adding another image while below the maximum count
        if (data.images.size < (formInput.max ?: Int.MAX_VALUE)) {
            // A null max means no limit; with max 3 and three images the add tile disappears.
            item(content = {
                EmptyStateContent(data, showDialog)
            }, span = ItemKeyMapper)
        }
    }

    // Show preview dialog
    imagePreviewState.value?.let { fileData ->
        val imagePath = pathsResolver.resolvePath(fileData)
        // The FileData is turned into a path by the paths resolver, and that file is loaded
        // through a Coil ImageRequest.
        ShowDialog(
            effect = ImageRequest.Builder(context)
                .data(imagePath.toFile())
                .build(),
            title = stringResource(2131886496),
            onDismiss = {
                imagePreviewState.value = null
            }
        )
    }

    if (showDialog.value) {
        // The capture sheet stays open while showDialog is true; PhotoSection gets the analyzing
        // flag and the NTP time provider, and the pair handler receives showDialog along with both
        // view models.
        DialogSurface(
            onDismiss = { showDialog.value = false },
        ) { paddingValues ->
            PhotoSection(Modifier
                .padding(paddingValues)
                .padding(bottom = 16.dp)
                .fillMaxWidth(1f),
                analyzing,
                getNTPDateTime,
                ImagePairHandler(flowViewModel, store, showDialog))
        }
    }

    if (showErrorCard.value) {
        // Retry reruns pending analysis and hides the card. Dismiss goes through every errored
        // image: it cancels the active job looked up by the original image's hashCode, deletes the
        // original file and then the wider image, and finally drops all errored entries from
        // imagesState.
        errorCard(
            onRetry = { store.analyzePending(); showErrorCard.value = false },
            onDismiss = {
                            // Delete error jobs from list
                            store.imagesState.value.forEach { imageData ->
                                if (imageData.analysisState is AnalysisState.AnalyzeError) {
                                    store.activeJobs[imageData.originalImage.hashCode]?.cancel()
                                    Files.deleteIfExists(store.pathsResolver.resolvePath(imageData.originalImage))
                                    // Failures deleting the wider image are swallowed, whereas an
                                    // exception thrown while deleting the original propagates out
                                    // of the dismiss handler.
                                    try { Files.deleteIfExists(store.pathsResolver.resolvePath(imageData.widerImage)) } catch (_: Throwable) {}
                                }
                            }
                            store.imagesState.value =
                                store.images.value.filter { it.analysisState !is AnalysisState.AnalyzeError }

                            // Hide the card
                            showErrorCard.value = false
            }
        )
    }
}
