package app.affiliation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import app.R
import app.ui.components2.PrimaryButton

/**
 * Animated content containing the submit action for affiliation code entry.
 *
 * Provides a padded button with contextual enabled state based on:
 * - Current affiliation flow state
 * - The [isSubmitting] flag
 * - Input validation (non-blank and changed from stored code)
 *
 * ## Responsibility
 * - Render the primary action button for submitting affiliation codes
 * - Control button enabled state based on UI and input conditions
 * - Trigger the provided action handler with the current input value
 *
 * ## Used In
 * - MainScreenContent → animated visibility block inside the layout
 *
 * ## Design Notes
 * - Only rendered when [showContent] is true
 * - Prevents user action outside idle or error states
 * - Disables submission for blank input or unchanged affiliation codes
 * - Delegates click behavior to [OnSubmitClick]
 */
class AnimatedActionContent(
    private val showContent: Boolean,
    private val uiState: AffiliationViewState,
    private val isSubmitting: MutableState<Boolean>,
    private val inputState: MutableState<String>,
    private val keyboardController: FocusManager,
    private val onAction: (String) -> Unit
) {

    /**
     * Emits nothing when showContent is false, leaving the surrounding visibility block empty.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Render the button only when the content is enabled
        if (showContent) {
            // Define the surrounding padding for the primary action button
            val modifier = Modifier.padding(32.dp)

            // Fetch the localized button label
            val text = stringResource(R.string.common_button_continue)

            // button is only interactable in idle or error flow states, while the flag is unset, and only if
            // the input is both non-blank and different from the already-confirmed code
            val isEnabled = (uiState.affiliationStatus is AffiliationStatus.IdleState
                    || uiState.affiliationStatus is AffiliationStatus.ErrorState)
                    && !isSubmitting.value
                    && inputState.value.isNotBlank()
                    && inputState.value != uiState.affiliationCode

            // All four conditions must hold: status Idle or Error, submission flag unset,
            // non-blank input, and input different from the stored code. For example, with stored
            // "1234", typing "1234" keeps the button disabled, and a null stored code never blocks
            // non-blank input. The click handler is rebuilt on each recomposition.
            PrimaryButton(
                modifier = modifier,
                text = text,
                enabled = isEnabled,
                icon = rememberVectorPainter(Icons.Filled.Check),
                onClick = OnSubmitClick(keyboardController, onAction, inputState)
            )
        }
    }
}
