/*
 * Returns true when the index found is nonzero and at least target.g().f() minus 1, as with index
 * 4 and f() of 5; when no index is found, it returns false.
 */
package app.ui.components2

import Ch.p_2
import u0.T_2

class LastPageCheck(
    private val target: T_2
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val page = target
        return p_2.L(page.g().k())?.index?.let {
            it != 0 &&
                    it >= target.g().f() - 1
        } ?: false
    }
}
