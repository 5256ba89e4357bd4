/*
 * A stateless semantics block that sets ResetProperty to Unit on whatever receiver it is given.
 */
package ui.toggle

import semantics.SemanticsPropertyReceiver
import semantics.SemanticsProperties

object ResetPropertyLambda : (SemanticsPropertyReceiver)->Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.ResetProperty] = Unit
    }
}
