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
import designsystem.TextButton
import designsystem.cardBorder
import designsystem.cardShape
import fileicons.fileIconRes
import fileinput.FileList
import fileinput.FormInputHeader
import acquisition.LocalPathsResolver
import fileinput.LocalRelativePathGenerator
import fileinput.SectionInfo
import fileinput.UploadStatus
import forms.FormInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.rememberFenleLia
import model.UploadFile
import storage.uploadFilePath
import time.NtpDateTime
import tooling.previewValue
import util.getMimeType
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.extension
import kotlin.io.path.nameWithoutExtension

/**
 * Picks files through the system document picker, hands each imported file to the view model for
 * upload, and reports every upload state change through onDataChange.
 */
@Composable
fun FileFormContent(
    formInput: FormInput.FileInput,
    data: FileInputData,
    onDataChange: (FileInputData) -> Unit,
    getNTPDateTime: () -> NtpDateTime,
) {
    var showErrorsDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val logger = rememberFenleLia()
    val context = LocalContext.current

    val fileHandlingViewModel: FileInputViewModel = hiltViewModel()

    val uiState by fileHandlingViewModel.flowData.collectAsState()

    val resolver = previewValue(DefaultOwnerProvider) ?: LocalPathsResolver.current
    val relativePathCalculator = previewValue(DefaultPathProvider) ?: LocalRelativePathGenerator.current
    // URIs picked but not yet imported; they count toward maxFiles so the add button hides while
    // imports are still running.
    var pendingUris by remember { mutableStateOf<List<Uri>>(emptyList()) }

    val filePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments()
    ) { chosenUris ->
        pendingUris = chosenUris

        val maxFiles = formInput.maxFiles
        // Each imported file removes one pending URI, so the pending count shrinks as files reach
        // the view model.
        val onFileImported = { file: UploadFile ->
            pendingUris = pendingUris.drop(1)
            fileHandlingViewModel.uploadFile(file)
        }

        // The picker returns an empty list when the user backs out, so there is nothing to import.
        if (chosenUris.isNotEmpty()) {
            // Import reads file contents, so it runs on the IO dispatcher instead of the main
            // thread.
            scope.launch(Dispatchers.IO) {
                importPickedFiles(
                    chosenUris,
                    maxFiles,
                    context,
                    resolver,
                    relativePathCalculator,
                    getNTPDateTime,
                    logger,
                    onFileImported
                )
            }
        }
    }

    // Keyed on Unit, so it runs once when the field enters composition: the saved files seed the
    // view model and unfinished uploads restart.
    LaunchedEffect(Unit) {
        DataSyncEffect(fileHandlingViewModel, formInput, data)
    }

    // Pushes each new upload state to the caller, including the first value collected.
    LaunchedEffect(uiState) {
        onDataChange(FileInputData(uiState))
    }

    // show the error dialog once some files have failed and none is still uploading
    LaunchedEffect(uiState) {
        val hasErrors = uiState.any { it.second is UploadStatus.Failed }
        val hasMessage = uiState.any { it.second is UploadStatus.Uploading }

        showErrorsDialog = hasErrors && !hasMessage
    }

    // an empty or missing list of MIME types lets the user pick any file
    val mimeTypes = formInput.mimeTypes
    val onAddFile = remember(mimeTypes) {
        {
            filePicker.launch(
                if (!mimeTypes.isNullOrEmpty()) mimeTypes.toTypedArray() else arrayOf("*/*")
            )
        }
    }

    SectionInfo { scrollState ->
        FormInputHeader(formInput)
        FileList(data.files, scrollState, 12) { item ->
            FileItem(item, resolver, context, logger, fileHandlingViewModel)
        }
        // A null maxFiles means no limit. With maxFiles 3, two listed files and one pending URI, 2
        // + 1 is not below 3, so the button hides.
        if (data.files.size + pendingUris.size < (formInput.maxFiles ?: Int.MAX_VALUE)) {
            TextButton(
                text = stringResource(R.string.add_file),
                enabled = true,
                icon = rememberVectorPainter(Icons.AutoMirrored.TwoTone.NoteAdd),
                onClick = onAddFile
            )
        }
    }

    // Confirm retries every failed file. Dismiss removes the failed files: it cancels their
    // handles, deletes their local copies and drops them from the state.
    if (showErrorsDialog) {
        AlertDialog(
            onConfirm = {
                val files = fileHandlingViewModel.flowData
                    .value
                    .filter { it.second is UploadStatus.Failed }
                    .map { it.first }

                for (file in files) {
                    fileHandlingViewModel.uploadFile(file)
                }

                showErrorsDialog = false
            },
            onDismiss = {
                for ((file, status) in fileHandlingViewModel.mutableFlowData.value) {
                    if (status is UploadStatus.Failed) {
                        // The handle is cancelled before the local copy is deleted.
                        fileHandlingViewModel.handles[file.id]?.cancel()
                        Files.deleteIfExists(uploadFilePath(fileHandlingViewModel.filesDir, file))
                    }
                }

                fileHandlingViewModel.mutableFlowData.value =
                    fileHandlingViewModel.flowData.value.filter { (_, status) -> status !is UploadStatus.Failed }

                showErrorsDialog = false
            }
        )
    }
}

/**
 * Card showing an icon chosen by MIME type, the file name without its extension, then the given
 * name and the extension.
 */
@Composable
fun FilePreview(
    path: Path,
    name: String,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .border(cardBorder(), cardShape())
            .aspectRatio(0.75f)
            .padding(bottom = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val resolver = context.contentResolver
        val file = path.toFile()
        // The MIME type is looked up from a file URI built from the path.
        val iconRes = fileIconRes(resolver.getMimeType(Uri.fromFile(file)))
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(81.dp)
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = path.fileName.nameWithoutExtension,
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            with(path.fileName) {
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

