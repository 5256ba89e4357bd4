/*
 * Suspendable step that replaces the holder's enabled check with AlwaysTrueCheck2.Instance, which
 * also always returns true.
 */
package acquisition

import kotlinx.coroutines.CoroutineScope

internal class SetAlwaysTrueCheckCoroutine2(
    private val target: EnabledCheckHolder
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        target.enabledCheck = AlwaysTrueCheck2.Instance
    }
}
