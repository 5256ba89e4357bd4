/*
 * Shows only a clear button, not the message text, that fades in while message is non-empty and
 * fades out once it is empty. Tapping it calls onDismiss with an empty string, so the caller hides
 * the banner by storing that value.
 */
package app.acquisition.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun RowScope.AnimatedMessageBanner(
    message: String,
    onDismiss: (String) -> Unit,
) {
    val isPresent = message.isNotEmpty()
    AnimatedVisibility(
        visible = isPresent,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Keyed on onDismiss so the click lambda is rebuilt only when a different callback is
        // passed.
        val dismissAction = remember(onDismiss) { { onDismiss("") } }
        IconButton(onClick = dismissAction) {
            Icon(Icons.Filled.Clear, contentDescription = null)
        }
    }
}
