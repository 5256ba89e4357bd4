/*
 * Defines composable preview lambdas that build sample ObbeVioSettingsViewState values and render
 * them through showLocationSettings. Every callback slot receives one of the stateless Ignore or
 * NoOp objects, so taps, edits and submits in a preview have no effect. The two settings previews
 * differ in their inputs: one keeps the settings from sample() and mixes an OTP and a video
 * signature, while the other supplies its own ObbeVioFlowSettingsModel with only the default video
 * signature type. The view state computes derived flags such as pendingSignatures and isValid from
 * these inputs when it is constructed.
 */
package app.acquisition.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.files2.FileData
import app.files2.FileData.RootDirectory
import app.flows.item.LoginRequirement
import app.flows.item.SignatureLimits
import app.flows.item.ObbeVioFlowSettingsModel
import app.flows.item.ObbeVioSignature
import app.flows.item.sample

/**
 * Because the object is private, it and its lambdas are visible only inside this file.
 */
private object SettingsPreviews {

    /**
     * Calls N0.x1_2.b with the rounded Clear icon and the close_entry text from stringResource,
     * passing currentComposer explicitly; stringResource reads resources through the composition,
     * so this lambda can only run in a composable context.
     */
    val clearIconPreview = @Composable {
        // Clear icon with the default modifier and tint
        N0.x1_2.b(
            Icons.Rounded.Clear,
            stringResource(R.string.close_entry),
            null,
            0L,
            currentComposer,
            0,
            12,
        )
    }

    /**
     * Uses the settings from sample() with one OTP entry under "123" and one video entry under
     * "321". Because an OTP signature exists, the OTP type is already at its cap of one and the
     * video type is blocked from mixing, so pendingSignatures is empty whatever types are
     * configured. The non-empty title makes titleEnabled true under any title requirement.
     */
    private val settingsPreviewWithEntries: @Composable s0.t_2.() -> Unit = {
        val settings = sample()
        val signatures =
            mapOf(
                "123" to
                    ElectronicSignatureAcquisitionData.OtpSignature(
                        phoneNumber = "123456789",
                        code = "123456",
                        firstName = "John",
                        lastName = "Doe",
                    ),
                "321" to
                    ElectronicSignatureAcquisitionData.VideoSignature(
                        videoUrl = "",
                        FileData(
                            filePath = "documents/report.pdf",
                            rootDirectory = RootDirectory.Files,
                            contentType = "ABC123XYZ",
                        ),
                        code = "123456",
                        firstName = "Mario",
                        lastName = "Rossi",
                    ),
            )
        val viewModel = ObbeVioSettingsViewState(flow = settings, title = "cdsfs", signatures = signatures)
        showLocationSettings(
            viewState = viewModel,
            onCancel = NoOpUnitAction,
            onTitleChanged = IgnoreStringAction,
            onNewLocation = IgnoreLocationAction,
            onSubmit = NoOpUnitActionB,
            onDeleteSignature = IgnoreListAction,
            onSignatureCreated = IgnoreStringEntryAction,
            onAddSignatureClicked = NoOpUnitActionC,
        )
    }

    /**
     * Uses custom settings: optional location, mandatory signature and title, and only the default
     * video type. No title is passed, so title keeps its empty default and titleEnabled is false,
     * which makes isValid false; locationEnabled is true because location is Optional.
     */
    private val settingsPreviewSingle: @Composable s0.t_2.() -> Unit = {
        val signatures =
            mapOf(
                "321" to
                    ElectronicSignatureAcquisitionData.VideoSignature(
                        videoUrl = "",
                        FileData(
                            filePath = "documents/report.pdf",
                            rootDirectory = RootDirectory.Files,
                            contentType = "ABC123XYZ",
                        ),
                        code = "123456",
                        firstName = "Mario",
                        lastName = "Rossi",
                    )
            )
        val settings =
            sample(
                newSettings =
                    ObbeVioFlowSettingsModel(
                        location = LoginRequirement.Optional,
                        signature = LoginRequirement.Mandatory,
                        title = LoginRequirement.Mandatory,
                        signatures = listOf(ObbeVioSignature.SignatureDefaults.defaultVideo),
                        signatureLimits = SignatureLimits(1, 10, 3, 15),
                        minutesToInvalidate = LoginRequirement.Disabled,
                    )
            )
        val viewModel = ObbeVioSettingsViewState(flow = settings, signatures = signatures)
        showLocationSettings(
            viewState = viewModel,
            onCancel = NoOpUnitActionD,
            onTitleChanged = IgnoreTextAction,
            onNewLocation = IgnoreLocationChangeAction,
            onSubmit = NoOpUnitActionE,
            onDeleteSignature = IgnoreListChangeAction,
            onSignatureCreated = IgnoreStringEntryChangeAction,
            onAddSignatureClicked = NoOpUnitActionF,
        )
    }
}
