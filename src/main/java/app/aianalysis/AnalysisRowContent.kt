/*
 * Adds one lazy-list row for an analysed image, drawing the picture inside an action button. The
 * button's action removes the photo, and tapping the picture itself stores it in imageState.
 * Deletion is reported to the caller only through onDeleted, with a copy whose image is cleared.
 */
package app.aianalysis

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.files2.FileData
import app.storage2.PathResolver
import app.storage2.resolvePath
import androidx.compose.runtime.MutableState
import app.R
import app.ui.compose2.ButtonBlock as ActionButton
import fenlelia.FlowAction.DeletePhoto
import fenlelia.FlowHandler
import ui.layout.rememberConfig
import java.nio.file.Files

fun LazyListScope.AnalysisRowContent(
    data: ImageAiAnalysisAcquisitionData,
    repository: FlowHandler,
    image: FileData,
    paths: PathResolver,
    onDeleted: (ImageAiAnalysisAcquisitionData) -> Unit,
    imageState: MutableState<FileData?>
) {
    // The row key comes from data.image, so data.image must be non-null here or the !! throws,
    // even though the picture shown is the separate image parameter.
    item(key = data.image!!.hashCode) {
        ActionButton(
            Modifier,
            action = {
                repository.dispatchDefaultEvent(DeletePhoto(image.hashCode))
                if (Files.deleteIfExists(paths.resolvePath(image))) {
                    // This runs only when deleteIfExists returned true, meaning a file was
                    // actually removed; the DeletePhoto event above is dispatched either way.
                    onDeleted(data.copy(image = null))
                }
            },
            label = stringResource(R.string.action_clear_image)
        ) {
            Image(
                painter = rememberConfig(paths.resolvePath(image).toFile()),
                contentDescription = stringResource(R.string.settings_analysis),
                modifier = Modifier
                    .sizeIn(maxWidth = 230.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        // Clicking the picture only records it in the shared state; deleting stays
                        // with the button action.
                        imageState.value = image
                    }
            )
        }
    }
}
