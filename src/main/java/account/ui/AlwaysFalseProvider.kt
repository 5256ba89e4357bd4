package account.ui

import app.util.NeverEqualPolicy
import app.util.createMutableState

/**
 * `AlwaysFalseProvider` creates a new mutable state whose initial value is `false`.
 *
 * It is not configurable and does not take any parameters.
 *
 * @see Function0
 */
object AlwaysFalseProvider : Function0<Any?> {
    /**
     * Holds no state itself; every invoke calls createMutableState again, starting at false.
     */
    override fun invoke(): Any {
        return createMutableState(
            initialValue = false,
            NeverEqualPolicy
        )
    }
}
