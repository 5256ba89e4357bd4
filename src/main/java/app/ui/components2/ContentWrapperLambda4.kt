/*
 * Stores every argument of a TextFieldHost call so the call can be replayed later as a function of
 * a Composer and an int. Each invoke passes the stored values straight through and refreshes the
 * three changed masks first.
 */
package app.ui.components2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import kotlin.Unit

class ContentWrapperLambda4(
    val modifier: Modifier,
    val controller: FocusManager,
    val label: String,
    val enabled: Boolean,
    val hint: String,
    val width: Int,
    val height: Int,
    val icon: String,
    val tint: String,
    val iconSize: Int,
    val colors: ComposableLambda,
    val textStyle: Q1.Y_2,
    val maxLines: Int,
    val minLines: Int,
    val flags: Int,
    val items: List<d1.i_2>,
    val shape: r0.o_2,
    val transform: IdentityStringLambda,
    val onClick: Function1<String, Unit>,
    val changedBits: Int,
    val changedBits2: Int,
    val changedBits3: Int,
    val defaultBits: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming int is ignored, and the masks captured at construction are used instead.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // ORing 1 into changedBits sets its lowest bit before updateChangedFlags runs; the other
        // two masks go through updateChangedFlags as they are, and defaultBits is passed
        // unchanged.
        TextFieldHost(this.modifier, this.controller, this.label, this.enabled, this.hint, this.width, this.height, this.icon, this.tint, this.iconSize, this.colors, this.textStyle, this.maxLines, this.minLines, this.flags, this.items, this.shape, this.transform, this.onClick, composer, updateChangedFlags(changedBits or 1), updateChangedFlags(changedBits2), updateChangedFlags(changedBits3), this.defaultBits)
    }
}
