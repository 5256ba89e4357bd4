/*
 * Suspend function object that, when invoked, calls target.f with collector and never uses the
 * scope it receives.
 */
package app.image

import a4.i_2
import kotlinx.coroutines.CoroutineScope
import l4.h_2

class ObserveLambda(
    private val target: i_2,
    private val collector: h_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.f(collector)
    }
}
