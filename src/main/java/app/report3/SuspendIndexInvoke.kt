/*
 * Adapts an Int-taking suspend block into a scope lambda that calls it once with times, ignoring
 * the scope.
 */
package app.report3

import kotlinx.coroutines.CoroutineScope

internal class SuspendIndexInvoke(
    private val block: suspend (Int) -> Any?,
    private val times: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val index = this.times
        val block = this.block

        return block.invoke(index)
    }
}
