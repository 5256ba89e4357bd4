package app.signature.ui

import app.navigation.NavigateToDraftRoute
import app.navigation.NavigateUpCallbackC
import app.acquisition.ui.AcquisitionViewModel
import app.acquisition.ui.FormSetting
import app.events.FormEvent
import app.events.FormEvents
import app.files2.FileData
import app.flows.item.ObbeVioSignature
import app.storage.resolvePath
import app.ui.components2.AppLoader
import app.ui.components2.errorPage
import app.camera.permission.showPermissionScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.util.toFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlin.io.path.createDirectories

@Composable
fun showChallengeSheet(
    viewModel: AcquisitionViewModel,
    navigateUp: NavigateUpCallbackC,
    navigateToDraft: NavigateToDraftRoute
) {
    // Observe form state
    val formState by viewModel.formState.collectAsState()
    val settings     = formState?.settings
    val signatures   = settings?.signatures


    // Pick the single video signature out of the configured signatures
    val result = runCatching {
        run {
            // single() throws when there is no video signature or more than one, and runCatching
            // routes that to the error page. A null signatures list yields null without throwing,
            // so the loader stays up.
            signatures?.filterIsInstance<ObbeVioSignature.VideoSignature>()?.single()
        }
    }

    // On failure only the exception is set. On success the signature can still be null when no
    // signatures are configured.
    val exception = result.exceptionOrNull()
    val videoSignature = result.getOrNull()

    // The exception is checked first, so a failed selection is never hidden behind the loader.
    when {
        exception != null -> {
            // Display the error page
            errorPage(errorThrowable = exception, onCancel = navigateUp)
        }

        // After capture, the recorded file is moved to its resolved path, replacing any file
        // already there. Then FileAdded is dispatched, and the signature is stored under a key
        // numbered by the FormSetting entries already in "ts:settings". With two present, the key
        // ends in "-2". Settings must be non-null because the limits come from it.
        videoSignature != null && settings != null -> {
            // Launch the camera permission flow once the signature is known
            showPermissionScreen(
                onVideoCaptured = { feaMetadata ->
                    // Resolve target directory for video
                    val mediaFileMetadata = feaMetadata.mediaFileMetadata
                    val file         = mediaFileMetadata.localUri.toFile()
                    val fileName     = file.name
                    val relativePath = viewModel.pathsResolver.resolve(fileName)
                    val fileUri      = mediaFileMetadata.fileUri.toString()
                    val fileData = FileData(
                        location     = relativePath.toString(),
                        root         = FileData.RootDirectory.Files,
                        fileUri      = fileUri,
                        timestamp    = mediaFileMetadata.acquisitionTime
                    )
                    val resolvedPath = viewModel.fileStorage.resolvePath(fileData)

                    // Move the recorded file to final location
                    resolvedPath.parent.createDirectories()
                    Files.move(
                        file.toPath(),
                        resolvedPath,
                        StandardCopyOption.REPLACE_EXISTING
                    )

                    // Store the signature as the next numbered electronic-signature setting
                    val formDataStore = viewModel.formDataStore
                    FormEvents.dispatch(formDataStore.eventChannel, FormEvent.FileAdded(fileUri))
                    val settingsSection = formDataStore.settingsSections.value.getOrDefault("ts:settings", emptyMap())
                    val count = settingsSection.count { it.value is FormSetting }
                    formDataStore.putSetting(
                        "ts:settings",
                        "ts:electronic-signature-$count",
                        FormSetting.ElectronicSignature(
                            feaMetadata.challengePrompt,
                            fileData,
                            feaMetadata.challengeCode,
                            feaMetadata.firstName,
                            feaMetadata.lastName
                        )
                    )
                },
                onClose      = navigateUp,
                onCancel     = navigateToDraft,
                videoSignatureInfo = videoSignature,
                limits = settings.signatureLimits
            )
        }
        else -> {
            // Loading or waiting state
            AppLoader()
        }
    }
}
