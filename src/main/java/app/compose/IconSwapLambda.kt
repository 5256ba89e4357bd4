/*
 * Composable lambda for a navigation item icon that draws the checked or the unchecked painter
 * depending on isSet, with a content description resolved from labelRes.
 */
package app.compose

import G1.e_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

internal class IconSwapLambda(
    private val checkedIcon: Painter,
    private val unCheckedIcon: Painter,
    private val labelRes: NavScreenItem,
) : (Boolean, Composer, Int) -> Unit {

    override fun invoke(isSet: Boolean, composer: Composer, int: Int) {
        // When the incoming flags carry nothing about isSet, this asks the composer whether isSet
        // changed and merges the answer into the flags.
        val changed = if (int and 0xe == 0) {
            int or if (composer.changed(isSet)) 4 else 2
        } else {
            int
        }
        // Skips drawing entirely when the merged flags show no change and the composer allows
        // skipping.
        if (changed and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Icon(
                painter = if (isSet) {
                    checkedIcon
                } else {
                    unCheckedIcon
                },
                contentDescription = e_2.b(composer, labelRes.labelRes),
                modifier = null,
                tint = 0L,
                composer,
                8,
                12
            )
        }
    }

}
