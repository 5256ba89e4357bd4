/*
 * Draws an icon button that sends UpdateDestinationId with an empty string.
 */
package app.credits.transfer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun AnimatedVisibilityScope.AnimatedActionButton(
    visible: Boolean,
    onDismiss: (TransferAction) -> Unit,
) {
    // remember keyed on onDismiss keeps one handler until the callback changes; the button is
    // enabled only while visible is false.
    IconButton(
        onClick = remember(onDismiss) { EmptyTextSubmitHandler(onDismiss) },
        enabled = !visible,
        content = TransferComposables.trailingIconLambda,
    )
}
