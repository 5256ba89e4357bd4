/*
 * Shows the video-signature capture flow for a form, or an error page or a loader while the
 * settings do not yet yield a single video signature. The form state is collected from the view
 * model. Once its settings hold exactly one video signature, that signature and the settings'
 * limits go to the permission-and-camera screen. Each captured video is moved to a path resolved
 * from its metadata, an add action with its URI is dispatched, and a numbered electronic-signature
 * entry is saved in the settings section.
 */
package app.signature.ui

import app.acquisition.ui.ObbeVioFormViewModel
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.files2.FeaMetadata
import app.files2.FileData
import app.flows.item.ObbeVioSignature
import app.storage2.resolvePath
import fenlelia.FlowAction
import app.ui.components2.AppLoader
import app.ui.components2.errorPage
import app.camera.permission.showPermissionScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.net.toFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlin.io.path.createDirectories

/**
 * Runs again each time formState emits, so a settings update can switch between the loader, the
 * error page and the capture screen.
 */
@Composable
fun showChallengeSheet(
    viewModel: ObbeVioFormViewModel,
    navigateUp: () -> Unit,
    navigateToDraft: () -> Unit
) {
    // Observe form state
    val formState by viewModel.formState.collectAsState()
    // While the form state is not loaded, settings or signatures may be null, and the safe calls
    // then yield null instead of throwing.
    val settings     = formState?.settings
    val signatures   = settings?.signatures


    // Pick the single video signature out of the configured signatures
    val result = runCatching {
        run {
            // single() throws when there is no video signature or more than one, and runCatching
            // turns that into the error branch. A null list gives a successful null, which falls
            // through to the loader.
            signatures?.filterIsInstance<ObbeVioSignature.VideoSignature>()?.single()
        }
    }

    val exception = result.exceptionOrNull()
    val videoSignature = result.getOrNull()

    when {
        exception != null -> {
            // Display the error page
            errorPage(error = exception, onDismiss = navigateUp)
        }

        // The capture step resolves the file's name to a relative path under the Files root. It
        // then creates the missing parent directories and moves the file there, replacing any file
        // already at that path. The new entry's key counts the ElectronicSignatureAcquisitionData
        // values already in "ts:settings". With two saved, the new one becomes
        // "ts:electronic-signature-2".
        videoSignature != null && settings != null -> {
            // Launch the camera permission flow once the signature is known
            showPermissionScreen(
                onVideoCaptured = { feaMetadata: FeaMetadata ->
                    // Resolve target directory for video
                    val mediaFileMetadata = feaMetadata.mediaFileMetadata
                    val file         = mediaFileMetadata.fileUri.toFile()
                    val fileName     = file.name
                    val relativePath = viewModel.relativePathGenerator.resolveFile(fileName)
                    val fileUri      = mediaFileMetadata.fileUri.toString()
                    val fileData = FileData(
                        relativeFilePath = relativePath.toString(),
                        rootDirectory    = FileData.RootDirectory.Files,
                        hashCode         = mediaFileMetadata.hashCode.toString(),
                        acquisitionDateTime = mediaFileMetadata.acquisitionTime
                    )
                    val resolvedPath = viewModel.pathsResolver.resolvePath(fileData)

                    // Move the recorded file to final location
                    resolvedPath.parent.createDirectories()
                    Files.move(
                        file.toPath(),
                        resolvedPath,
                        StandardCopyOption.REPLACE_EXISTING
                    )

                    // Store the signature as the next numbered electronic-signature setting
                    val formDataStore = viewModel.formDataStore
                    formDataStore.fenleLia.dispatchDefaultEvent(FlowAction.AddFea(fileUri))
                    val settingsSection = formDataStore.formDataStore.value.getOrDefault("ts:settings", emptyMap())
                    val count = settingsSection.count { it.value is ElectronicSignatureAcquisitionData }
                    formDataStore.saveFormInput(
                        "ts:settings",
                        "ts:electronic-signature-$count",
                        ElectronicSignatureAcquisitionData.VideoSignature(
                            feaMetadata.prompt,
                            fileData,
                            feaMetadata.otp,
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
