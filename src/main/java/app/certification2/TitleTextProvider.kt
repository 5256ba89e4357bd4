/*
 * Creates a text state holding the certification's alias, or empty text when certification is
 * null.
 */
package app.certification2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class TitleTextProvider(private val uiState: CertificationNameViewState) :
    () -> MutableState<String> {
    override fun invoke(): MutableState<String> =
        mutableStateOf(uiState.certification?.alias ?: "")
}
