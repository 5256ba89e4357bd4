/*
 * Lays out the edit form: a heading, a single-line text field bound to aliasState, and a submit
 * button. Typing writes straight into aliasState, which the caller also reads. The button passes
 * the field's current text to onSubmit.
 */
package app.certification2

import app.state2.LoadState
import app.R
import app.ui.components2.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun ContentPaddingContent(
    aliasState: MutableState<String>,
    uiState: CertificationNameViewState,
    onSubmit: PageQueryHandler,
    paddingValues: PaddingValues
) {
    // Modifier order matters here. The scaffold padding is applied first, then the keyboard (IME)
    // insets so the field and button stay above an open keyboard, and only then the 16dp side
    // margins. fillMaxSize comes last, so it fills what remains.
    Column(
        Modifier
            .padding(paddingValues = paddingValues)
            .windowInsetsPadding(WindowInsets.ime)
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(id = 2131886193),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.headlineMedium)
        // Each keystroke replaces aliasState.value, so the caller sees every edit at once, for
        // example to compare it with the saved alias.
        TextField(
            value = aliasState.value,
            onValueChange = remember(aliasState) { { value: String -> aliasState.value = value } },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrectEnabled = true,
                keyboardType = KeyboardType.Text),
            singleLine = true)
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.update),
            enabled = uiState.updateStatus == LoadState.IdleState,
            icon = null,
            onClick = remember(onSubmit, aliasState) { SubmitQueryAction(onSubmit, aliasState) })
    }
}
