package app.affiliation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * Main screen content composable for the Affiliation flow.
 *
 * Renders either the success result or the input state based on [uiState].
 * Dynamically manages layout spacing, input focus, QR scanner visibility,
 * and action triggers.
 *
 * ## Responsibility
 * - Render the affiliation input UI or success state depending on flow
 * - Manage input field state, validation, and focus handling
 * - Coordinate QR scanner visibility and action button behavior
 *
 * ## Used In
 * - AffiliationContent → scaffold content slot
 *
 * ## Design Notes
 * - Switches between success and input UI based on [AffiliationState]
 * - Uses animated visibility for scanner and action sections
 * - Filters input using [onlyNumbersRegex]
 * - Clears focus on the keyboard's done action
 * - Maintains layout stability during loading and transitions
 */
@OptIn(ExperimentalPermissionsApi::class)
class MainScreenContent(
    private val uiState: AffiliationViewState,
    private val isSubmitting: Boolean,
    private val showCamera: Boolean,
    private val dp: () -> Unit,
    private val inputState: MutableState<String>,
    private val focusState: MutableState<Boolean>,
    private val onlyNumbersRegex: Regex,
    private val onExpand: PermissionState,
    private val showCameraState: MutableState<Boolean>,
    private val onAction: (String) -> Unit
) {

    /**
     * Scaffold padding is applied outside verticalScroll, so the padded margins stay fixed while
     * only the content inside scrolls.
     */
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Fill the screen inside the scaffold padding and allow vertical scrolling
        val modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .verticalScroll(rememberScrollState())

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Alpha 0 hides the bar but keeps its height, so the content below does not jump when
            // loading starts or ends.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth().alpha(
                    // Show the progress indicator only while the code is being processed
                    if (uiState.affiliationStatus is AffiliationStatus.LoadingState) 1f else 0f
                )
            )

            // Standard top margin for visual breathing room
            Spacer(modifier = Modifier.height(32.dp))

            // Switch between Success UI and the Input UI based on the flow state
            val successState = uiState.affiliationStatus as? AffiliationStatus.SuccessState

            // A success status replaces the whole input section, including the field, scanner and
            // button. Every other status shows the input.
            if (successState != null) {
                SuccessContent(successState.promoCodeModel, successState.creditsModel, dp)
            } else {
                // Access the focus manager to manage keyboard dismissal
                val keyboardController = LocalFocusManager.current

                // Main instruction label for manual code entry
                Text(
                    text = stringResource(R.string.affiliate_string_code_input_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(top = 8.dp),
                    style = MaterialTheme.typography.bodyLarge
                )

                Spacer(Modifier.height(24.dp))

                // The primary text input area
                val modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxSize()

                val fieldValue = inputState.value
                // Input is editable only in idle or error states
                val enabled = (uiState.affiliationStatus is AffiliationStatus.IdleState ||
                        uiState.affiliationStatus is AffiliationStatus.ErrorState) &&
                        isSubmitting
                // Error styling and the message below show only while the field is focused and
                // holds text. Empty or unfocused input shows neither.
                val conditions = focusState.value && inputState.value.isNotEmpty()

                // Every edit passes through CodeInputChangeHandler with onlyNumbersRegex before
                // reaching inputState. The trailing icon toggles the scanner through
                // showCameraState. Autocorrect is off so suggestions do not alter typed codes.
                OutlinedTextField(
                    value = fieldValue,
                    onValueChange = { CodeInputChangeHandler(onlyNumbersRegex, inputState, focusState)(it) },
                    modifier = modifier,
                    enabled = enabled,
                    label = { AffiliationComposables2.titleContent() },
                    trailingIcon = { AffiliationInputContent(showCamera, onExpand, inputState, showCameraState)() },
                    isError = conditions,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = FocusDismissAction(keyboardController))
                )

                // QR scanner shown while the camera is active
                AnimatedVisibility(
                    visible = showCamera
                ) {
                    // A successful scan writes inputState and sets showCameraState to false, which
                    // hides this block once showCamera follows. The handler inside is remembered,
                    // so recreating this wrapper on recomposition does not replace it.
                    AnimatedInputContent(inputState, showCameraState)(this)
                }

                // Shares the condition with isError, so the message and the error outline appear
                // and disappear together.
                AnimatedVisibility(
                    visible = conditions,
                    content = { AffiliationComposables2.animatedMessageContent() }
                )

                // Hint label below the input
                Text(
                    text = stringResource(R.string.affiliation_advanced_string_upload_image_hint_lowq),
                    modifier = Modifier
                        .padding(horizontal = 32.dp, vertical = 4.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.38f),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )

                // Push the action button to the bottom
                Spacer(modifier = Modifier.weight(1f, true))

                // Primary action button, hidden while the camera is shown
                AnimatedVisibility(
                    visible = !showCamera
                ) {
                    // The scanner and the button are never shown together. One is visible while
                    // showCamera is true and the other while it is false.
                    AnimatedActionContent(isSubmitting, uiState, focusState, inputState, keyboardController, onAction)(this)
                }
            }
        }
    }
}
