/*
 * Handles each edit of the code field. It stores the new text, then recomputes the flag by
 * matching the whole string against the pattern, because Regex.matches tests the full input rather
 * than a substring.
 */
package app.affiliation

import androidx.compose.runtime.MutableState
import kotlin.text.Regex

internal class CodeInputChangeHandler(
    private val codePattern: Regex,
    private val codeState: MutableState<String>,
    private val isValidState: MutableState<Boolean>,
) {
    operator fun invoke(
        it: String,
    ) {
        codeState.value = it
        isValidState.value = !codePattern.matches(it)
    }
}
