/*
 * Wraps the name-entry step in a scrollable column with 16 dp padding and 16 dp gaps between
 * children, and owns the region field's selected value.
 */
package app.otp2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components2.ScrollableColumn

@Composable
fun AnimatedVisibilityScope.AnimatedNameFieldsContent(
    screenState: OtpState.ScreenData,
    focusRequester: FocusManager,
    onAction: (OtpAction) -> Unit
) {
    // Starts as null and is remembered here rather than inside NameFieldsContent, so it outlives
    // that content's recompositions while this step stays composed.
    val valueState = remember { mutableStateOf<String?>(null) }
    ScrollableColumn(
        modifier = Modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = { NameFieldsContent(screenState, focusRequester, onAction, valueState) }
    )
}
