/*
 * Adapts an Int-taking suspend block into a scope lambda that calls it once with times, ignoring
 * the scope.
 */
package app.report3

import kotlinx.coroutines.CoroutineScope

internal class SuspendIndexCall(
    private val block: suspend (Int) -> Any?,
    private val times: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val block = this.block
        val times = this.times

        return block.invoke(times)
    }
}
