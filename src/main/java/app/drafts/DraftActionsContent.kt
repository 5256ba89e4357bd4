/*
 * Draws a padded, full-width row with two secondary buttons for a draft's text. One copies the
 * text to the clipboard through CopyToClipboardAction, and the other shares it through
 * ShareTextAction. Both actions get the Android context read from the composition, along with the
 * same draft text.
 */
package app.drafts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flows.item.ObbeVioFlowIntroModel
import app.ui.components2.SecondaryButton

@Composable
internal fun DraftActionsContent(
    draftModel: ObbeVioFlowIntroModel,
    draftText: String
) {
    // Read during composition and given to both button actions.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The copy button takes the leftover row width through weight(1f) but keeps at least
        // 100dp.
        SecondaryButton(
            modifier = Modifier.widthIn(min = 100.dp).weight(1f),
            text = stringResource(R.string.common_action_copy_to_clipboard),
            icon = painterResource(R.drawable.ic_check),
            action = CopyToClipboardAction(context, draftModel, draftText)
        )

        // Gets no text and no width modifier, only the share icon.
        SecondaryButton(
            text = null,
            icon = rememberVectorPainter(Icons.Filled.Share),
            action = ShareTextAction(context, draftText)
        )
    }
}
