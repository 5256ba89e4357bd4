/*
 * Holds the sentinel symbols for the state machine in PendingSelection, which starts at stateReg,
 * is moved to stateCancelled by invoke and treats stateCompleted as finished; noOpHandler ignores
 * its three arguments and returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package select

import kotlinx.coroutines.internal.Symbol

internal object SelectStates {
    val stateReg: Any = Symbol("STATE_REG")
    val stateCompleted: Any = Symbol("STATE_COMPLETED")
    val stateCancelled: Any = Symbol("STATE_CANCELLED")
    val noOpHandler: Any? = Handler
    private object Handler : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(
            p1: Any?,
            p2: Any?,
            p3: Any?,
        ): Any? {
            return null
        }
    }
}
