/*
 * Shows the request-OTP step by putting DataFillContent in a full-width scrollable column with 16
 * dp padding. No vertical spacing is set, so gaps come from DataFillContent's own Spacers.
 */
package app.otp2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components2.ScrollableColumn

@Composable
fun AnimatedVisibilityScope.AnimatedRequestOtpContent(screenState: OtpState.ScreenData) {
    ScrollableColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(16.dp),
        content = { DataFillContent(screenState) }
    )
}
