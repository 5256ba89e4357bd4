/*
 * Passes its model, draft text and dismiss callback unchanged to TextInputSection, adding no
 * layout or state.
 */
package app.drafts

import androidx.compose.runtime.Composable
import app.flows.item.ObbeVioFlowIntroModel

@Composable
internal fun DraftScreenWrapper(
    draftModel: ObbeVioFlowIntroModel,
    draftText: String,
    onDismiss: () -> Unit,
) {
    TextInputSection(
        draftModel = draftModel,
        draftText = draftText,
        onDismiss = onDismiss
    )
}
