/*
 * Lays out a draft's sharing section as a centred column with three parts: a headline naming the
 * model's title, a square tile with the draft's code image, and an outlined box with the copy and
 * share buttons. The bitmap holder goes to DraftCodeImage, and the draft text feeds both the image
 * and the buttons.
 */
package app.drafts

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.flows.item.ObbeVioFlowIntroModel
import app.ui.theme.LocalAppColors

@Composable
internal fun DraftSectionContent(
    draftModel: ObbeVioFlowIntroModel,
    codeState: MutableState<Bitmap?>,
    draftText: String,
) {
    // 24dp between the three children and 16dp of padding around them.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title becomes an empty string, so the format argument is always a String.
        Text(
            text = stringResource(
                R.string.common_draft_create_explanation,
                draftModel.title.orEmpty()
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        // The code image is confined to a 186dp square with 4dp rounded corners on the
        // surfaceVariant colour.
        Surface(
            modifier = Modifier.size(186.dp),
            shape = RoundedCornerShape(4.dp),
            color = MaterialTheme.colorScheme.surfaceVariant
        ) {
            DraftCodeImage(codeState, draftText)
        }
        // The 1dp border colour comes from the app's own LocalAppColors rather than the Material
        // colour scheme.
        Surface(
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, LocalAppColors.current.outline)
        ) {
            DraftActionsContent(draftModel, draftText)
        }
    }
}
