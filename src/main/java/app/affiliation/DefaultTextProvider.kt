package app.affiliation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Factory for creating the initial state for the text input field.
 *
 * Starts with the given text, else the stored affiliation code, else an empty string.
 */
internal class DefaultTextProvider(
    private val text: String?,
    private val uiState: AffiliationViewState
) : () -> MutableState<String> {

    /**
     * Only null falls through to the stored code. A non-null text wins even when it is blank.
     */
    override fun invoke(): MutableState<String> {
        val initialValue = text ?: uiState.affiliationCode ?: ""

        return mutableStateOf(initialValue)
    }
}
