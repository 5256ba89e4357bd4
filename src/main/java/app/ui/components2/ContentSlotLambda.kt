/*
 * Wraps an optional slot and draws it with flags 0 unless the call is skipped; a null slot draws
 * nothing.
 */
package app.ui.components2

import app.util.Composer

internal class ContentSlotLambda(
    private val content: ((Composer, Int) -> Unit)?
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            content?.invoke(p1, 0)
        }
    }

}
