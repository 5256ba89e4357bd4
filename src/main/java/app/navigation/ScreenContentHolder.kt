/*
 * Provides a reusable composable body that centres an icon, a title and a message in a padded
 * column. The lambda takes the caller's content padding, applies it first and then adds a fixed
 * inner margin, so callers only supply their insets. It holds no state and reads only resources
 * and the current theme.
 */
package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object ScreenContentHolder {
    /**
     * Padding order matters: the caller's insets come first, then 32 dp on every side. Items sit
     * 24 dp apart, and the group is centred vertically when the column has extra height.
     */
    val content: @Composable (PaddingValues) -> Unit = { contentPadding: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Decorative icon, so it has no content description; a fixed yellow tint replaces its
            // own colours.
            Image(
                painter = painterResource(app.trackerside.R.drawable.icon_trueportal),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                colorFilter = ColorFilter.tint(Color(0xFFFFD129))
            )
            Text(
                text = stringResource(app.trackerside.R.string.obbevio_selection_public_mode_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = stringResource(app.trackerside.R.string.obbevio_selection_public_mode_message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(lineBreak = LineBreak.Paragraph),
            )
        }
    }
}
