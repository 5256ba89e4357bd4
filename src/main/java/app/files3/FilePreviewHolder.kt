/*
 * Keeps one shared composable lambda that draws the preview drawable as an icon tinted with the
 * theme's primary colour, reused as icon-button content.
 */
package app.files3

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R

object FilePreviewHolder {
    val previewContent: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.preview),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
