/*
 * Re-invokes FeatureDetails with the stored modifier; bit 1 is forced on in the stored flags
 * before ChangedFlags.update, so changed 4 becomes 5.
 */
package app.highlight2

import androidx.compose.ui.Modifier
import runtime.ChangedFlags
import app.util.Composer

class ModifierContentLambda(
    val modifier: Modifier,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        HighlightedFeatureScreens.FeatureDetails(modifier, composer, ChangedFlags.update(changed or 1))
    }
}
