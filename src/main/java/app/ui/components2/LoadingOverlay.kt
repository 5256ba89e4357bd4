package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * While [isLoading], a scrim over the content that takes its touches, with the app's loader in the middle.
 */
@Composable
fun LoadingOverlay(modifier: Modifier = Modifier.fillMaxSize(), isLoading: Boolean) {
    if (!isLoading) return
    Box(
        modifier
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.3f))
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center,
    ) { AppLoader() }
}
