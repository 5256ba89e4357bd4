/*
 * Places the code-entry step in a scrollable column with 16 dp padding and 16 dp gaps between
 * children. sentState is passed straight through to SmsSendContent. Because the caller supplies
 * it, its value outlives this block being hidden and shown again.
 */
package app.otp2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components2.ScrollableColumn

@Composable
fun AnimatedVisibilityScope.AnimatedSmsSendContent(
    screenState: OtpState.ScreenData,
    focusRequester: FocusManager,
    onAction: (OtpAction) -> Unit,
    sentState: MutableState<Boolean>
) {
    ScrollableColumn(
        modifier = Modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = { SmsSendContent(screenState, focusRequester, onAction, sentState) }
    )
}
