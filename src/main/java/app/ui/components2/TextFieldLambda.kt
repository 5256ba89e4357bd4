/*
 * Captures every argument of one SheetKt.Sheet call, twenty-one values plus four flag words, and
 * replays that call with a supplied composer when invoked. The class computes nothing itself:
 * invoke adjusts the flag words and forwards the rest in constructor order.
 */
package app.ui.components2

import app.focus.FocusController
import app.graphics.Color2
import app.lambdas.ComposableLambda
import app.layout.ContentScope
import app.material.ChipPresentation
import app.util.Composer
import app.util.UpdateChangedFlags
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Values reach Sheet's parameters by position alone, so names here such as onClick (a Color2) or
 * modifier (a Boolean) say nothing about their role; reordering constructor parameters changes
 * what Sheet receives.
 */
class TextFieldLambda(focusRequester: FocusController, interactionSource: ComposableLambda, sliderState: Boolean, content: ModeType, modifier: Boolean, onClick: Color2, modifier2: Long, titleContentColor: Long, initialItem: Color2, title: ComposableLambda, contentPadding: Long, text: Boolean, containerColor: ChipPresentation, description: String, buttons: Boolean, enabled: Boolean, contentColor: ComposableLambda, action: ComposableLambda, footer: Function3<ContentScope, Composer, Int, Unit>, type: Function0<Unit>, dismissButton: ComposableLambda, changedFlags: Int, changedFlags2: Int, changedFlags3: Int, contentPadding2: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val focusRequester: FocusController = focusRequester
    val interactionSource: ComposableLambda = interactionSource
    val sliderState: Boolean = sliderState
    val content: ModeType = content
    val modifier: Boolean = modifier
    val onClick: Color2 = onClick
    val modifier2: Long = modifier2
    val titleContentColor: Long = titleContentColor
    val initialItem: Color2 = initialItem
    val title: ComposableLambda = title
    val contentPadding: Long = contentPadding
    val text: Boolean = text
    val containerColor: ChipPresentation = containerColor
    val description: String = description
    val buttons: Boolean = buttons
    val enabled: Boolean = enabled
    val contentColor: ComposableLambda = contentColor
    val action: ComposableLambda = action
    val footer: Function3<ContentScope, Composer, Int, Unit> = footer
    val type: Function0<Unit> = type
    val dismissButton: ComposableLambda = dismissButton
    val changedFlags: Int = changedFlags
    val changedFlags2: Int = changedFlags2
    val changedFlags3: Int = changedFlags3
    val contentPadding2: Int = contentPadding2

    override fun invoke(composer: Composer, changed: Int) {
        // Only the first flag word gets its lowest bit set before UpdateChangedFlags.update (2
        // becomes 3); the invoke's own changed value is ignored.
        val flags: Int = UpdateChangedFlags.update(this.changedFlags or 1)
        // The second and third words go through update without that extra bit.
        val flags2: Int = UpdateChangedFlags.update(this.changedFlags2)
        val flags3: Int = UpdateChangedFlags.update(this.changedFlags3)
        val dismiss: ComposableLambda = this.dismissButton
        val footerContent: Function3<ContentScope, Composer, Int, Unit> = this.footer
        // contentPadding2 is passed raw as Sheet's final argument, without update.
        val defaultFlags: Int = this.contentPadding2
        // Arguments follow constructor order, except that composer is inserted between
        // dismissButton and the flags; dismiss and footerContent are just locals holding
        // dismissButton and footer.
        SheetKt.Sheet(this.focusRequester, this.interactionSource, this.sliderState, this.content, this.modifier, this.onClick, this.modifier2, this.titleContentColor, this.initialItem, this.title, this.contentPadding, this.text, this.containerColor, this.description, this.buttons, this.enabled, this.contentColor, this.action, footerContent, this.type, dismiss, composer, flags, flags2, flags3, defaultFlags)
    }
}
