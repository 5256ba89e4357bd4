package app.compose

import N0.A0_2

/**
 * Suspends until state.a.b() returns and adds nothing to that call.
 */
internal suspend fun loadDataCoroutine(state: A0_2) {
    state.a.b()
}
