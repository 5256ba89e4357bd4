/*
 * Calls state.a.b() while suspended; any exception reaches the launching coroutine.
 */
package app.compose

import N0.A0_2

internal class SuspendingStarter(private val state: A0_2) {
                suspend fun start() {
                                state.a.b()
                }
}
