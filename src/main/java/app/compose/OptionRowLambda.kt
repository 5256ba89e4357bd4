/*
 * Recomposes the item by calling NavBarItem again with the captured screen and enabled flag; the
 * incoming int is ignored in favour of the captured flags.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class OptionRowLambda(
    private val screen: NavScreenItem,
    private val enabled: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, int: Int) {
        val updateChanged = updateChangedFlags(changed or 1)
        InAppUpdateSheetKt.NavBarItem(screen, enabled, composer, updateChanged)
    }

}
