/*
 * Places DraftSectionContent inside a SurfaceIconButton, passing the model, the bitmap holder and
 * the draft text through unchanged; only content is set on the button.
 */
package app.drafts

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.flows.item.ObbeVioFlowIntroModel
import app.ui.components2.SurfaceIconButton

@Composable
internal fun DraftScaffoldContent(
    draftModel: ObbeVioFlowIntroModel,
    codeState: MutableState<Bitmap?>,
    draftText: String,
) {
    SurfaceIconButton(
        content = {
            DraftSectionContent(draftModel, codeState, draftText)
        },
    )
}
