/*
 * Renders one selected file as a row inside a Compose column. FileInfoSection is called with a
 * (link, analysis state) pair. It resolves the link to a path, remembers the name and formatted
 * size, and passes everything to FileItemContent. The row shows an icon chosen by the analysis
 * state, then the name and size, then a button. The button's click sends a delete event, cancels
 * the link's job, deletes the file and removes the pair from the view model's selection list, in
 * that order.
 */
package app.files3

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.format.Formatter
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import acquisition.AnalysisState
import fenlelia.FlowAction
import fenlelia.FlowHandler
import app.icons.iconForMimeType
import app.files2.FileData as Link
import app.preview.previewValue
import app.storage2.PathResolver as LinkStore
import app.storage2.resolvePath
import app.ui.components2.ContentSurface
import app.ui.components2.AppLoader
import content.ContentUtils.getMimeType
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import java.nio.file.Files
import java.nio.file.Path
import kotlin.Pair

/**
 * Holds the collaborators each row needs, so callers only supply the (link, state) pair per item.
 */
@RequiresApi(Build.VERSION_CODES.O)
class FileInfoSection(
    private val resolver: LinkStore,
    private val context: Context,
    private val flow: FlowHandler,
    private val viewModel: LinkViewModel,
) {
    /**
     * Declared as an extension operator on ColumnScope, so it can be called like a function on an
     * instance from inside a Column's content.
     */
    @Composable
    operator fun ColumnScope.invoke(pair: Pair<Link, AnalysisState>) {
        val (link, type) = pair

        // Keyed on the link, so the path is resolved again only when a different link is passed,
        // not on every recomposition.
        val path = remember(link) { resolver.resolvePath(link) }

        // Keyed on the path, so the name and size lookups rerun only when the resolved path
        // changes.
        val name = remember(path) { path.toFile().name }
        val size = remember(path) {
            val file = path.toFile()
            val uri = Uri.fromFile(file)
            // A null size from getFileSize is formatted as zero bytes rather than hiding the size
            // line.
            val bytes = getFileSize(context, uri)
            Formatter.formatFileSize(context, bytes ?: 0L)
        }

        FileItemContent(
            context = context,
            path = path,
            type = type,
            name = name,
            size = size,
            flow = flow,
            link = link,
            viewModel = viewModel,
        )
    }
}

// One file row: type icon (or analysis state), name and size, and a delete button.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FileItemContent(
    context: Context,
    path: Path,
    type: AnalysisState,
    name: String,
    size: String,
    flow: FlowHandler,
    link: Link,
    viewModel: LinkViewModel,
) {
    // The MIME type is recomputed on each recomposition of this surface because it is not wrapped
    // in remember.
    ContentSurface {
        val contentResolver = context.contentResolver
        val file = path.toFile()
        val mimeType = getMimeType(contentResolver, Uri.fromFile(file))
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.size(32.dp)) {
                // An Analyzing state shows a loader and an AnalyzeError state shows an
                // error-tinted warning icon; every other state falls back to the icon for the
                // file's MIME type.
                when (type) {
                    is AnalysisState.Analyzing -> {
                        AppLoader(Modifier.matchParentSize(), 32f, enabled = false)
                    }
                    is AnalysisState.AnalyzeError -> {
                        Icon(
                            Icons.Filled.Warning,
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            tint = MaterialTheme.colorScheme.error,
                        )
                    }
                    else -> {
                        // Color.Unspecified leaves the drawable's own colours untinted.
                        Icon(
                            painter = painterResource(iconForMimeType(mimeType)),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            tint = Color.Unspecified,
                        )
                    }
                }
            }
            // Weight 1f gives the text column all leftover width, which keeps the button pinned to
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                // A non-null previewValue result replaces the real file name; on null the resolved
                // name is shown.
                val displayName = previewValue { "Some file.txt" } ?: name
                Text(
                    text = displayName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge,
                )
                Text(
                    text = size,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Turning off minimum-size enforcement stops the icon button from being padded out to
            // the minimum touch size, so it fits the compact row.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The job is looked up and the event keyed by link.hashCode. The file path is
                // resolved again through the view model's own resolver, and deleteIfExists does
                // not throw if the file is already gone.
                IconButton(
                    onClick = {
                        flow.dispatchDefaultEvent(FlowAction.DeleteFile(link.hashCode))
                        viewModel.activeLinkJobs[link.hashCode]?.cancel()
                        Files.deleteIfExists(viewModel.pathsResolver.resolvePath(link))
                        val selections = viewModel.selectionState.value.toMutableList()
                        val index = selections.indexOfFirst { it.first == link }
                        if (index != -1) {
                            // Only the first pair whose link equals this one is removed. The
                            // edited copy is then assigned back so the state receives a new list
                            // value.
                            selections.removeAt(index)
                        }
                        viewModel.selectionState.value = selections
                    },
                    content = FilePreviewHolder.previewContent,
                )
            }
        }
    }
}
