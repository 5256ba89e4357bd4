/*
 * Renders one step of a multi-input acquisition flow, backed by the view model's state flows. It
 * pushes the title into the view model, reads the current step from uiState, and closes through
 * onBack once stepIndex equals requiredCount. The shared field content is drawn inside composition
 * locals that supply the view model's path generator and paths resolver. Submitting a step stores
 * the data, with text trimmed, plus a clock timestamp under the current input's id, then raises
 * pendingCount. Going back lowers pendingCount, or leaves the screen from the first step.
 */
package app.form2

import androidx.compose.runtime.Composable
import app.R
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import acquisition.LocalPathsResolverLocal
import acquisition.RelativePathGeneratorLocal
import acquisition.AcquisitionFieldContent
import app.acquisition.text.TextAcquisitionData
import app.navigation.NavigateToComposedLink
import app.navigation.NavigateUpReferenceThree
import kotlinx.coroutines.flow.update

/**
 * Nested form screen
 */
internal object NestedFormScreen {

    /**
     * Render the nested form screen
     */
    @Composable
    fun render(
        title: String,
        onBack: NavigateUpReferenceThree,
        viewModel: ObbeVioViewModel,
        navController: NavigateToComposedLink,
    ) {
        // Set the title in the view model
        LaunchedEffect(title) {
            // Replaces the flow's value with the title, ignoring the old value. Because the effect
            // is keyed on title, it reruns only when the title changes, not on every
            // recomposition.
            viewModel.obbeVioData.update { title }
        }

        // Collect the UI state
        val uiState by viewModel.uiState.collectAsState()
        // Precondition: uiState must be a NestedAcquisitionViewState, otherwise this cast throws
        // ClassCastException.
        val acquisitionState = uiState as NestedAcquisitionViewState

        val nestedAcquisition = acquisitionState.acquisitionsFlowViewState

        // Check if we're done
        LaunchedEffect(nestedAcquisition.stepIndex, nestedAcquisition.requiredCount) {
            // A null requiredCount makes the let yield null, so the check is false and the screen
            // stays open. With requiredCount 3, reaching stepIndex 3 calls onBack.
            if (nestedAcquisition.requiredCount?.let { nestedAcquisition.stepIndex == it } == true) {
                onBack()
            }
        }

        // Render the "regular" acquisition screen with proper context
        CompositionLocalProvider(
            RelativePathGeneratorLocal.local provides viewModel.relativePathGenerator,
            LocalPathsResolverLocal provides viewModel.pathsResolver,
        ) {

            val acquisitionState = uiState as NestedAcquisitionViewState
            val acquisitionsFlowViewState = acquisitionState.acquisitionsFlowViewState

            // The step-count title appears only for more than one input. For example, stepIndex 0
            // with requiredCount 3 passes 1 and 3 to the string, while a count of 1 or null gives
            // no title.
            AcquisitionFieldContent.showDialog(
                nestedAcquisition,
                screenTitle = acquisitionsFlowViewState.requiredCount?.takeIf { it > 1 }?.let { totalNumberOfInputs ->
                    stringResource(
                        R.string.appwide_acquisition_stepcount,
                        acquisitionsFlowViewState.stepIndex + 1,
                        totalNumberOfInputs
                    )
                },
                pendingGroupData = viewModel.viewState,
                onBack,
                onBack = {
                    if (nestedAcquisition.stepIndex == 0) {
                        onBack()
                    } else {
                        // Decrease pending data counter - we want to go back to the previous screen
                        viewModel.pendingCount.update { it - 1 }
                    }
                },
                onRemove = { data ->
                    val storageId = nestedAcquisition.currentInput!!.id

                    // Trim text data before storing it
                    val dataToStore = when (data) {
                        is TextAcquisitionData -> TextAcquisitionData(data.text.trim())
                        else -> data
                    }

                    // Store the data of the current input
                    viewModel.rawData.update {
                        // Copying into a new map and converting back gives the flow a fresh
                        // immutable value. The current input must be non-null here, or the !!
                        // above throws.
                        it.toMutableMap()
                            .apply {
                                put(storageId, dataToStore)
                            }
                            .toMap()
                    }
                    // Store the timestamp of the screen being published
                    viewModel.timestamps.update {
                        it.toMutableMap()
                            .apply {
                                // The timestamp uses the same id key as the stored data, so
                                // repeating a step replaces both its data and its timestamp.
                                put(storageId, viewModel.ntpClock.now())
                            }
                            .toMap()
                    }
                    // Increase pending data counter to new value
                    viewModel.pendingCount.update { it + 1 }
                },
                getNTPDateTime = viewModel.ntpClock::now,
                onNav = navController,
                null,
            )
        }
    }
}
