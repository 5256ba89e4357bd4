/*
 * Shows a full-width primary button inside a 16dp padded box; its click handler is built from the
 * shared code state and the caller's string callback.
 */
package app.otp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui.components2.PrimaryButton

@Composable
fun ClearTextButton(onClick: (String) -> Unit, codeState: MutableState<TextFieldValue>) {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // The handler is remembered with onClick as its only key, so a new callback builds a new
        // handler, while codeState is captured only once.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(2131886382),
            onClick = remember(onClick) { PhoneSelectionLambda(codeState, onClick) }
        )
    }
}
