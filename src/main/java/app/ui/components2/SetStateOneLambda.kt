/*
 * Each call passes 1 to the held state's i method.
 */
package app.ui.components2

import h1.l_2
import z0.K0_2

class SetStateOneLambda (private val  state: l_2){
    operator fun invoke(scope: K0_2) {
        state.i(1)
    }
}
