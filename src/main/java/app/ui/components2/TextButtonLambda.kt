/*
 * Captures one ButtonVariants.TextButton call, including two flag words, and replays it with a
 * supplied composer when invoked.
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

class TextButtonLambda(
    text: String,
    modifier: Modifier,
    enabled: Boolean,
    loading: Boolean,
    icon: Painter,
    iconRes: Boolean,
    onClick: Function0<Unit>,
    changedFlags: Int,
    changedFlags2: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val text: String = text
    val modifier: Modifier = modifier
    val enabled: Boolean = enabled
    val loading: Boolean = loading
    val icon: Painter = icon
    val iconRes: Boolean = iconRes
    val onClick: Function0<Unit> = onClick
    val changedFlags: Int = changedFlags
    val changedFlags2: Int = changedFlags2

    override fun invoke(composer: Composer, changed: Int) {
        // Only the first flag word is adjusted: its lowest bit is set (4 becomes 5) and the result
        // goes through UpdateChangedFlags.update; the invoke's changed argument is unused.
        val flags: Int = UpdateChangedFlags.update(this.changedFlags or 1)
        // The second flag word is forwarded exactly as stored, without update.
        val defaultFlags: Int = this.changedFlags2
        ButtonVariants.TextButton(this.text, this.modifier, this.enabled, this.loading, this.icon, this.iconRes, this.onClick, composer, flags, defaultFlags)
    }
}
