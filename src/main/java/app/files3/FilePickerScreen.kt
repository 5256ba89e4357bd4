/*
 * Renders a form section that lists a form item's files, opens the system document picker to add
 * more, and asks what to do with failed uploads. The LinkViewModel's selectionState of (file,
 * status) pairs is the shared state. DataSyncEffect seeds it once, picker results are imported on
 * an IO coroutine and handed to OnUrisPicked, and each new value goes back to the caller through
 * onDataChange. The listed rows are read from data.files, so they change only after the caller
 * passes the updated data back. FilePreview draws a card for one file path.
 */
package app.files3

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.twotone.NoteAdd
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toFile
import androidx.hilt.navigation.compose.hiltViewModel
import designsystem.AlertDialog
import app.ui.components2.DefaultSecondaryIconButton as TextButton
import app.icons.iconForMimeType as fileIconRes
import androidx.compose.foundation.layout.Arrangement.spacedBy
import acquisition.FormHeader as FormInputHeader
import acquisition.LocalPathsResolverLocal as LocalPathsResolver
import acquisition.RelativePathGeneratorLocal
import acquisition.SectionInfo
import acquisition.AnalysisState as UploadStatus
import app.flows.item.FormItem
import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import fenlelia.rememberFlowViewModel as rememberFenleLia
import app.storage2.resolvePath
import ntp.NTPDateTime as NtpDateTime
import app.preview.previewValue
import content.ContentUtils.getMimeType
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.extension
import kotlin.io.path.nameWithoutExtension

@Composable
fun FileFormContent(
    formInput: FormItem.BoundedListItem,
    data: FileAcquisitionData,
    onDataChange: (FileAcquisitionData) -> Unit,
    getNTPDateTime: () -> NtpDateTime,
) {
    // The uiState effect below recomputes this flag, and both dialog buttons set it back to false.
    var showErrorsDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val logger = rememberFenleLia()
    val context = LocalContext.current

    val fileHandlingViewModel: LinkViewModel = hiltViewModel()

    val uiState by fileHandlingViewModel.selectionState.collectAsState()

    // When previewValue yields nothing, the resolver comes from the LocalPathsResolver composition
    // local; the next line works the same way.
    val resolver = previewValue(DefaultOwnerProvider) ?: LocalPathsResolver.current
    val relativePathCalculator = previewValue(DefaultPathProvider) ?: RelativePathGeneratorLocal.local.current
    // The add button counts these URIs, so files still being imported count against the limit
    // before they reach data.files.
    val pendingUris = remember { mutableStateOf<List<Uri>>(emptyList()) }

    // OpenMultipleDocuments takes an array of MIME types and returns a list of URIs, which is
    // empty when the user cancels.
    val filePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments()
    ) { chosenUris ->
        pendingUris.value = chosenUris

        // The limit is nullable and is passed on to the import unchanged.
        val maxFiles = formInput.maxItems
        // The imported files join the selection and the pending URIs clear.
        val onFileImported = OnUrisPicked(fileHandlingViewModel, pendingUris)

        // A cancelled pick starts no import, but pendingUris has already been set to the empty
        // list above.
        if (chosenUris.isNotEmpty()) {
            // The built ImportFilesLambda is invoked with the trailing parentheses on an IO
            // thread. The scope comes from rememberCoroutineScope, so leaving the composition
            // cancels an unfinished import.
            scope.launch(Dispatchers.IO) {
                ImportFilesLambda(
                    chosenUris,
                    maxFiles,
                    context,
                    resolver,
                    relativePathCalculator,
                    getNTPDateTime,
                    logger,
                    onFileImported
                )()
            }
        }
    }

    // Keyed on Unit, this runs once each time the composable enters the composition, so
    // recompositions do not reseed the view model.
    LaunchedEffect(Unit) {
        DataSyncEffect(fileHandlingViewModel, formInput, data)
    }

    // Runs for the first collected value and again for every new list, so the caller's data
    // follows selectionState.
    LaunchedEffect(uiState) {
        onDataChange(FileAcquisitionData(uiState))
    }

    // show the error dialog once some files have failed and none is still uploading
    LaunchedEffect(uiState) {
        val hasErrors = uiState.any { it.second is UploadStatus.AnalyzeError }
        val hasMessage = uiState.any { it.second is UploadStatus.Analyzing }

        // For example, statuses [AnalyzeError, Analyzing] keep the dialog hidden. Once the second
        // file becomes Analyzed, the dialog shows.
        showErrorsDialog = hasErrors && !hasMessage
    }

    // an empty or missing list of MIME types lets the user pick any file
    val mimeTypes = formInput.items
    val onAddFile = remember(mimeTypes) {
        {
            filePicker.launch(
                if (!mimeTypes.isNullOrEmpty()) mimeTypes.toTypedArray() else arrayOf("*/*")
            )
        }
    }

    SectionInfo {
        FormInputHeader(formInput)
        // A FileInfoSection is built for each file on each recomposition and invoked on that item.
        Column(verticalArrangement = spacedBy(12.dp)) { data.files.forEach { item ->
            with(FileInfoSection(resolver, context, logger, fileHandlingViewModel)) { invoke(item) }
        } }
        // With maxItems 3, two files and one pending URI, the check is 3 < 3, so the button hides.
        // A null limit becomes Int.MAX_VALUE.
        if (data.files.size + pendingUris.value.size < (formInput.maxItems ?: Int.MAX_VALUE)) {
            TextButton(
                text = stringResource(R.string.add_file),
                enabled = true,
                icon = rememberVectorPainter(Icons.AutoMirrored.TwoTone.NoteAdd),
                onClick = onAddFile
            )
        }
    }

    if (showErrorsDialog) {
        // Both buttons read selectionState at click time, not the uiState snapshot.
        AlertDialog(
            onConfirm = {
                val files = fileHandlingViewModel.selectionState
                    .value
                    .filter { it.second is UploadStatus.AnalyzeError }
                    .map { it.first }

                for (file in files) {
                    // Retrying uses the same selectLink call that DataSyncEffect uses to restart
                    // unfinished files.
                    fileHandlingViewModel.selectLink(file)
                }

                showErrorsDialog = false
            },
            onDismiss = {
                for ((file, status) in fileHandlingViewModel.selectionState.value) {
                    if (status is UploadStatus.AnalyzeError) {
                        // Jobs are looked up by file.hashCode. A missing entry is skipped.
                        fileHandlingViewModel.activeLinkJobs[file.hashCode]?.cancel()
                        // The failed file is removed from disk on the calling thread, and a file
                        // that is already gone is not an error.
                        Files.deleteIfExists(fileHandlingViewModel.pathsResolver.resolvePath(file))
                    }
                }

                fileHandlingViewModel.selectionState.value =
                    fileHandlingViewModel.selectionState.value.filter { (_, status) -> status !is UploadStatus.AnalyzeError }

                showErrorsDialog = false
            }
        )
    }
}

/**
 * Shows one file as a bordered card whose width-to-height ratio is 0.75, so a card 300dp wide is
 * 400dp tall.
 */
@Composable
fun FilePreview(
    path: Path,
    name: String,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .border(1.dp, MaterialTheme.colorScheme.outline, MaterialTheme.shapes.medium)
            .aspectRatio(0.75f)
            .padding(bottom = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val resolver = context.contentResolver
        // Path.toFile works only for paths on the default file system and throws for any other
        // provider.
        val file = path.toFile()
        val iconRes = fileIconRes(getMimeType(resolver, Uri.fromFile(file)))
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(81.dp)
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // First line: the file name without its extension, cut to one line with an ellipsis.
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = path.fileName.nameWithoutExtension,
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            // Inside with, this.extension is the extension of the file name.
            with(path.fileName) {
                // For example, name "Report" and the file "scan.pdf" give "Report - pdf". A file
                // with no extension gives "Report - ".
                Text(
                    modifier = Modifier.padding(
                        horizontal = 12.dp
                    ),
                    text = "${name} - ${this.extension}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

