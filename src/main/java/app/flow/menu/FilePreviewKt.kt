/*
 * Shows a full-screen preview of one local file, picking the viewer by its MIME type, with a back
 * arrow and an overflow menu for sharing or saving the file. FilePreviewRoute reads the view
 * model's state flow and hands the current value to FilePreviewScreen, which keeps no data of its
 * own beyond whether the menu is open. The menu actions use the state's path, while the viewer
 * uses its URI, so the two can refer to different files. Saving takes two steps: a menu tap opens
 * the system folder picker, and only the picker's result starts the copy.
 */
package app.flow.menu

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.cache.cleanup.DocumentCopier
import app.cache.cleanup.FileShareHelper
import app.cache.cleanup.FileSharer
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import app.pdf.ui.DocumentPreview
import app.pdf.ui.PageRange2
import coil3.compose.AsyncImage
import com.zendaren.android.R
import kotlinx.coroutines.launch
import player.compose.videoPlayer

@Composable
internal fun FilePreviewRoute(
    viewModel: FilePreviewViewModel = hiltViewModel(),
    navigateUp: () -> Unit
) {
    // collectAsState subscribes to the flow, so the screen recomposes with each new state value;
    // the route passes nothing else through.
    FilePreviewScreen(viewState = viewModel.state.collectAsState().value, navigateUp = navigateUp)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FilePreviewScreen(
    viewState: FilePreviewViewState,
    navigateUp: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The three helpers are wrapped in remember so they are built once for this composition rather
    // than on every recomposition; each one takes the current Android context.
    val thumbnailLoader = remember { FileShareHelper(context) }
    val shareHelper = remember { FileSharer(context) }
    val fileOpener = remember { DocumentCopier(context) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = navigateUp) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                },
                actions = {
                    val menuExpanded = remember { mutableStateOf(false) }
                    IconButton(onClick = { menuExpanded.value = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }
                    val activityLauncher = rememberLauncherForActivityResult(
                        contract = ActivityResultContracts.OpenDocumentTree()
                    ) {
                        // The picker yields null when the user backs out without choosing a
                        // folder, and in that case nothing is copied.
                        if (it != null) {
                            // The copy runs in the composition's coroutine scope, which is
                            // cancelled if this screen leaves composition; it sends a one-element
                            // list built from absoluteFilePath, the original file, not the URI
                            // shown by the viewer.
                            coroutineScope.launch { fileOpener.copyFiles(it, listOf(Uri.fromFile(viewState.absoluteFilePath.toFile()))) }
                        }
                    }
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false }
                    ) {
                        // Open with another app, share, or save a copy in a folder the user picks.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.optionsDialog_share)) },
                            onClick = { menuExpanded.value = false; thumbnailLoader.shareFile(viewState.absoluteFilePath.toFile()) },
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.share_option_share_files)) },
                            onClick = { menuExpanded.value = false; shareHelper.shareFile(viewState.absoluteFilePath.toFile()) },
                        )
                        // Picking this item only opens the folder picker, with no starting
                        // location; the copy itself happens in the launcher's callback above.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.share_option_save_files)) },
                            onClick = { menuExpanded.value = false; activityLauncher.launch(null) },
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            val mimeTypeParts = viewState.mimeType.split("/")
            val mimeTypeFirstPart = mimeTypeParts.firstOrNull()
            val mimeTypeSecondPart = mimeTypeParts.getOrNull(1)
            val fileName = viewState.absoluteFilePath.fileName.toString()

            when (mimeTypeFirstPart) {
                "image" -> AsyncImage(viewState.absoluteFileUri, fileName, Modifier.fillMaxSize())
                "video" -> videoPlayer(Modifier.fillMaxSize(), fileName, uri = viewState.absoluteFileUri)
                "audio" -> {
                    // Audio reuses the video player and draws a fixed 70 dp image over it at the
                    // box's top-start corner, because Box stacks its children in order.
                    videoPlayer(Modifier.fillMaxSize(), fileName, uri = viewState.absoluteFileUri)
                    Image(
                        painter = painterResource(2131231209),
                        contentDescription = null,
                        modifier = Modifier.size(70.dp)
                    )
                }
                "application" -> when (mimeTypeSecondPart) {
                    "pdf" -> DocumentPreview(
                        Modifier.fillMaxSize(),
                        viewState.absoluteFileUri,
                        PageRange2.AllPages(false),
                        Arrangement.spacedBy(0.dp)
                    )
                }
            }
        }
    }
}
