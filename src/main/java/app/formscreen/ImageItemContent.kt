/*
 * Renders one entry of an image field's photo grid, chosen by index from the shared images list.
 * It reads that entry's original image and analysis state, and routes taps to the caller's
 * callbacks. The thumbnail writes the image into the shared preview state, and retry passes it to
 * onRetry. Delete first dispatches DeletePhoto through the flow handler, then calls onDelete.
 */
package app.formscreen

import acquisition.AnalysisState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.files2.FileData
import app.storage2.PathResolver
import app.storage2.resolvePath
import app.ui.compose2.ButtonBlock
import fenlelia.FlowAction
import fenlelia.FlowHandler
import ui.layout.rememberConfig

/**
 * One photo of the image field's grid: its thumbnail (a tap opens the preview), a spinner while it
 * is analysed, a retry when its analysis failed, and the button that deletes it.
 */
@Composable
fun ImageItemContent(
    index: Int,
    images: List<ImageData>,
    paths: PathResolver,
    onRetry: (FileData) -> Unit,
    preview: MutableState<FileData?>,
    flowHandler: FlowHandler,
    onDelete: (FileData) -> Unit,
) {
    // The index must lie within images, or this throws. The same image object is used for preview,
    // retry and delete.
    val image = images[index].originalImage
    // The flow handler hears of the deletion, identified by the image's hashCode property, before
    // onDelete runs.
    ButtonBlock(
        action = {
            flowHandler.dispatchDefaultEvent(FlowAction.DeletePhoto(image.hashCode))
            onDelete(image)
        },
        label = stringResource(R.string.action_clear_image),
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The thumbnail file comes from paths.resolvePath and is shown as a 100dp square,
            // cropped, with 4dp rounded corners.
            Image(
                painter = rememberConfig(paths.resolvePath(image).toFile()),
                contentDescription = stringResource(R.string.picture),
                modifier = Modifier.size(100.dp).clip(RoundedCornerShape(4.dp)).clickable { preview.value = image },
                contentScale = ContentScale.Crop,
            )
            // Analyzing overlays a spinner and AnalyzeError overlays a retry button; any other
            // state shows the thumbnail alone.
            when (images[index].analysisState) {
                AnalysisState.Analyzing -> CircularProgressIndicator()
                AnalysisState.AnalyzeError -> IconButton(onClick = { onRetry(image) }) {
                    Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.retry))
                }
                else -> Unit
            }
        }
    }
}
