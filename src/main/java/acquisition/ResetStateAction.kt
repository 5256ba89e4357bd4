/*
 * Suspend lambda that calls reset on its target with a predicate that always returns true.
 */
package acquisition

import kotlinx.coroutines.CoroutineScope

class ResetStateAction(private val target: ResettableState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        target.reset { true }
    }
}
