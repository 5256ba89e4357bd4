/*
 * Draws a padded column holding the about-menu title above a forward arrow icon. It is a
 * composable function object taking a ColumnScope, so column content lambdas such as
 * ContentSurfaceHost's can call it directly.
 */
package app.obbeVio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendaren.android.R

object ContentSurfaceContent : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // The inner column adds 16dp padding on every side and stacks its children from the top,
        // aligned to the start edge.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title wraps onto at most two lines, and any further text is clipped.
            Text(
                text = stringResource(R.string.menu_about_title),
                maxLines = 2,
                style = MaterialTheme.typography.labelMedium,
            )

            // A null contentDescription keeps the arrow out of accessibility announcements, so it
            // acts as decoration.
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
