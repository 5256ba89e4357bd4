/*
 * Lays out a full-screen, scrollable message screen: an icon, a centred title and description,
 * then optional dismiss and confirm buttons at the bottom. The content block sits between two
 * equal-weight spacers, so any spare height is split above and below it and the buttons end up at
 * the bottom. Each button is shown only when its text is non-null. A null click handler falls back
 * to NoOpAction from app.ui.components2.
 */
package ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components2.PrimaryButton
import app.ui.components2.ScrollableColumn
import app.ui.components2.SecondaryButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.ui.graphics.Color
import app.R
import app.ui.components2.NoOpAction

object DialogComposables {
    /**
     * The default icon and both default button painters are made by composable calls. They are
     * therefore built during composition, and the arrow painters are remembered across
     * recompositions.
     */
    @Composable
    fun showTitledDialog(
        modifier: Modifier = Modifier,
        icon: Painter = painterResource(R.drawable.file_dialog_icon),
        title: String,
        description: String,
        confirmText: String? = null,
        confirmStyle: VectorPainter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowForward),
        confirmClicked: (() -> Unit)? = null,
        dismissText: String? = null,
        dismissStyle: VectorPainter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowForward),
        dismissClicked: (() -> Unit)? = null,
    ) {
        // 16 dp of padding on every side and 16 dp between every child, spacers included. The gap
        // between the description block and the first button is therefore at least 16 + 0 + 16 =
        // 32 dp when the spacer gets no height.
        ScrollableColumn(
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.weight(1f))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Unspecified tint keeps the drawable's own colours instead of tinting it with
                // the content colour. The null contentDescription leaves the icon out of
                // accessibility services. Its height is capped at 252 dp, and it has 24 dp below
                // it.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(bottom = 24.dp).heightIn(max = 252.dp).fillMaxWidth(),
                    tint = Color.Unspecified,
                )
                // Spacing inside this inner column comes only from paddings (24 dp under the icon,
                // 8 dp under the title), not from the outer 16 dp spacedBy.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    text = description,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // Dismiss is emitted before confirm, so the secondary button sits above the primary
            // one; with both texts null the screen has no buttons at all.
            if (dismissText != null) {
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = dismissText,
                    icon = dismissStyle,
                    onClick = dismissClicked ?: NoOpAction,
                )
            }
            // A confirm handler given without confirmText is never used, because the button itself
            // is skipped.
            if (confirmText != null) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = confirmText,
                    icon = confirmStyle,
                    onClick = confirmClicked ?: NoOpAction,
                )
            }
        }
    }
}
