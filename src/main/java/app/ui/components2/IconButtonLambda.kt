/*
 * Holds the arguments of one ButtonVariants.IconButton call and replays them when invoked with a
 * composer.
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

class IconButtonLambda(name: String, iconRes: Modifier, icon: Painter, type: Boolean, onClick: Function0<Unit>, changedFlags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val name: String = name
    val iconRes: Modifier = iconRes
    val icon: Painter = icon
    val enabled: Boolean = type
    val onClick: Function0<Unit> = onClick
    val changedFlags: Int = changedFlags

    override fun invoke(composer: Composer, changed: Int) {
        // The invoke's own changed value is ignored; the stored changedFlags, with its lowest bit
        // set first (6 becomes 7, 7 stays 7), goes through UpdateChangedFlags.update.
        val flags: Int = UpdateChangedFlags.update(this.changedFlags or 1)
        val modifier: Modifier = this.iconRes
        // iconRes is passed as the modifier, and enabled holds the constructor's type argument.
        ButtonVariants.IconButton(this.name, modifier, this.icon, this.enabled, this.onClick, composer, flags)
    }
}
