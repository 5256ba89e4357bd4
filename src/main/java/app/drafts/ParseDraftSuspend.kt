/*
 * Turns the raw draft string into a bitmap through keyFactory with default Preferences; a null
 * string stores null.
 */
package app.drafts

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.keys.keyFactory
import app.options.Preferences

internal suspend fun ParseDraftSuspend(draftState: MutableState<Bitmap?>, rawDraft: String?) {
    draftState.value = rawDraft?.keyFactory(Preferences())
}
