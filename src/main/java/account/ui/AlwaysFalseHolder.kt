package account.ui

import app.util.NeverEqualPolicy
import app.util.createMutableState

/**
 * A singleton whose invoke creates a new mutable state with the initial value `false`.
 */
object AlwaysFalseHolder : Function0<Any?> {
    /**
     * Every invoke calls createMutableState afresh with false; the object keeps nothing between
     * calls.
     */
    override fun invoke(): Any {
        return createMutableState(
            initialValue = false,
            NeverEqualPolicy
        )
    }
}
