/*
 * Re-invokes SectionHeader with the stored modifier and text; bit 1 is set in the stored flags
 * before ChangedFlags.update, so changed 6 becomes 7.
 */
package app.highlight2

import androidx.compose.ui.Modifier
import runtime.ChangedFlags
import app.util.Composer

class StringContentLambda(
    val modifier: Modifier,
    val text: String,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        HighlightedFeatureScreens.SectionHeader(
            modifier, text, composer, ChangedFlags.update(changed or 1)
        )
    }
}
