/*
 * Each call passes false to the held state's n method.
 */
package app.ui.components2

import h1.l_2
import z0.K0_2

class SetStateFalseLambda(
    private val state: l_2,
)

 {
    operator fun invoke(scope: K0_2 ) {
        state.n(false)
    }
}
