package app.flow

import Th.W_2
import Uh.r_2
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.functions.Function8
import kotlin.jvm.functions.Function9

/**
 * The fourth and seventh flows are not part of a positional type check.
 */
fun combineSeven(
    flow1: Flow<*>,
    state2: W_2<*>,
    flow3: r_2<*>,
    flow4: Flow<*>,
    flow5: Flow<*>,
    state6: W_2<*>,
    flow7: Flow<*>,
    transform: Function8<*, *, *, *, *, *, *, *, *>
): CombineFlow = CombineFlow(arrayOf<Flow<*>>(flow1, state2, flow3, flow4, flow5, state6, flow7), transform)

/**
 * Wraps the eight flows in argument order, so the transform's parameter order must follow it.
 */
fun combineEight(
    flow: Flow<*>,
    flow2: Flow<*>,
    flow3: Flow<*>,
    flow4: Flow<*>,
    flow5: Flow<*>,
    flow6: Flow<*>,
    flow7: Flow<*>,
    flow8: Flow<*>,
    transform: Function9<*, *, *, *, *, *, *, *, *, *>
): CombineFlow9 {
    val flows = arrayOf<Flow<*>>(flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8)
    return CombineFlow9(flows, transform)
}
