/*
 * Renders a clear icon button whose tap empties the shared promo text state through a
 * ClearInputAction.
 */
package app.promo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ClearButtonContent(val promoInputText: MutableState<String>) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Keyed on the state object, so the action is rebuilt only when a different MutableState
        // is passed in.
        val clearInputAction = remember(promoInputText) { ClearInputAction(promoInputText) }
        IconButton(onClick = clearInputAction) {
            Icon(Icons.Default.Clear, contentDescription = null)
        }
    }
}
