/*
 * Lays out an 80 dp row with two round outlined buttons: a transparent, bordered delete button
 * that runs primaryAction, and a filled confirm button that runs secondaryAction. Each button
 * takes its icon from ButtonContent. Both callbacks default to no-ops, so a caller may pass only
 * the ones it needs.
 */
package app.permission.rationale

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ButtonRow {
    /**
     * The caller's modifier comes first in the chain, and the row's own fillMaxWidth and 80 dp
     * height are added after it.
     */
    @Composable
    fun ShowButtons(
        modifier: Modifier = Modifier,
        primaryAction: () -> Unit = {},
        secondaryAction: () -> Unit = {}
    ) {
        // The 80 dp row height equals the confirm button's height, so that button fills the row
        // vertically while the 50 dp delete button is centered in it.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(80.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Delete button
            OutlinedButton(
                onClick = primaryAction,
                modifier = Modifier.height(50.dp),
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = LocalContentColor.current
                ),
                border = BorderStroke(1.dp, LocalContentColor.current),
                contentPadding = PaddingValues(0.dp),
                content = ButtonContent.deleteButtonContent
            )

            // Confirm button
            OutlinedButton(
                onClick = secondaryAction,
                modifier = Modifier.height(80.dp),
                shape = CircleShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.background
                ),
                content = ButtonContent.doneButtonContent
            )

            // This Spacer has a height but no width. SpaceEvenly still counts it as a third child
            // and puts equal gaps around it, which shifts both buttons left of center.
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}
