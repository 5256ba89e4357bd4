/*
 * Captures the arguments of one ButtonVariants.OutlinedButton call and, when invoked, replays them
 * with the given composer.
 */
package app.ui.components2

import androidx.compose.ui.Modifier
import app.painter.Painter
import app.util.Composer
import app.util.UpdateChangedFlags
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class OutlinedButtonLambda(text: String, modifier: Modifier, enabled: Boolean, iconRes: Painter, checked: Boolean, onClick: Function0<Unit>, changedFlags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val text: String = text
    val modifier: Modifier = modifier
    val enabled: Boolean = enabled
    val iconRes: Painter = iconRes
    val checked: Boolean = checked
    val onClick: Function0<Unit> = onClick
    val changedFlags: Int = changedFlags

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is unused; the stored changedFlags gets its lowest bit set (0
        // becomes 1) before UpdateChangedFlags.update.
        val flags: Int = UpdateChangedFlags.update(this.changedFlags or 1)
        // Arguments keep constructor order, with composer placed before the flags.
        ButtonVariants.OutlinedButton(this.text, this.modifier, this.enabled, this.iconRes, this.checked, this.onClick, composer, flags)
    }
}
