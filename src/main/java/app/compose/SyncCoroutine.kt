package app.compose

import N0.A0_2

/**
 * Suspends until state.a.b() returns, exactly like loadDataCoroutine.
 */
internal suspend fun syncCoroutine(state: A0_2) {
    state.a.b()
}
