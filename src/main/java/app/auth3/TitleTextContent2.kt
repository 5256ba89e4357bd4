/*
 * Shows the title from the shared state, falling back to a fixed string resource while the state
 * is null.
 */
package app.auth3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.TextComposable
import app.util.MutableState2

@Composable
fun TitleTextContent2(titleState: MutableState2<String?>) {
    TextComposable(text = titleState.value ?: stringResource(2131886634))
}
