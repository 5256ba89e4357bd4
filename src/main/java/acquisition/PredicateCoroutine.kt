/*
 * Coroutine body that, when launched, dispatches to the ItemController a predicate that always
 * returns true.
 */
package acquisition

import coroutines.CoroutineScope

class PredicateCoroutine(
    val dispatcher: ItemController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val predicate: () -> Boolean = { true }
        dispatcher.dispatch(predicate)
    }
}
