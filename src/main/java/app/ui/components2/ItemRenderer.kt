/*
 * Draws one list row by taking items[index] and calling itemContent with it, the index,
 * itemList.size and the composer, between composer.K and composer.C. Only the pattern tested below
 * calls composer.x instead.
 */
package app.ui.components2

class ItemRenderer(
    private val items: List<Any?>,
    private val itemContent: Y0.a_2,
    private val itemList: List<Any?>
) : Function4<u0.v_2, Int, Q0.o_2, Int, Unit> {
    override fun invoke(scope: u0.v_2, index: Int, composer: Q0.o_2, changed: Int) {
        val changed = if ((changed and 6) == 0) {
            changed or (if (composer.J(scope)) 4 else 2)
        } else {
            changed
        }
        val adjustedChanged = if ((changed and 48) == 0) {
            changed or (if (composer.h(index)) 32 else 16)
        } else {
            changed
        }
        // Mask 147 keeps bits 1, 2, 16 and 128. For example, flags 18 mask to 18, not 146, so the
        // row is drawn.
        if ((adjustedChanged and 147) != 146 || !composer.r()) {
            val item = items[index]
            composer.K(-901165469)
            itemContent.k(item, index, itemList.size, composer, adjustedChanged and 112)
            composer.C()
            return
        }
        composer.x()
    }
}
