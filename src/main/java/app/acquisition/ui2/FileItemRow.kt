/*
 * Adds one lazy list entry per file, each showing a clickable thumbnail loaded from the file's
 * resolved path. Tapping a thumbnail writes that file into the shared selectedFile state, which
 * the caller reads to react to the selection.
 */
package app.acquisition.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.files2.FileData
import app.storage2.FilePaths
import app.storage2.PathResolver
import app.util.StringResources
import ui.layout.ConfigProvider
import ui.layout.ImageComposable

internal fun LazyListScope.FileItemRow(
    files: List<FileData>,
    onAction: PathResolver,
    selectedFile: MutableState<FileData?>
) {
    // Each entry is keyed by file id, so its remembered thumbnail config stays with its file when
    // the list changes order.
    items(files) { file ->
        key(file.id) {
            Box {
                // The path is resolved again on each recomposition, and the resulting File is what
                // rememberConfig keys on.
                val thumbnailPath = FilePaths.resolvePath(onAction, file).toFile()
                val thumbnailConfig = ConfigProvider.rememberConfig(thumbnailPath)
                ImageComposable(
                    config = thumbnailConfig,
                    text = StringResources.getString(R.string.acquisition_form_description),
                    modifier = Modifier
                        .sizeIn(maxWidth = 230.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { selectedFile.value = file }
                )
            }
        }
    }
}
