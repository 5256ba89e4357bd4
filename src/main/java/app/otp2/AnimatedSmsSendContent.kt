package app.otp2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ScrollableColumn

/**
 * sentState comes from the caller rather than a remember here, so it is kept when this content
 * leaves composition after the step changes.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedSmsSendContent(
    screenState: OtpState.ScreenData,
    focusRequester: h1.l_2,
    onAction: SendActionReference,
    sentState: MutableState<Boolean>
) {
    ScrollableColumn(
        modifier = Modifier,
        padding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = { SmsSendContent(screenState, focusRequester, onAction, sentState) }
    )
}
