/*
 * A suspend callback that calls n(false) on menuState only while the expanded flag reads true; the
 * scope argument is ignored.
 */
package app.archive.ui

import androidx.compose.runtime.MutableState
import h1.l_2
import kotlinx.coroutines.CoroutineScope

internal class DismissWhenTrueCoroutine(
    private val menuState: l_2,
    private val expandedState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (expandedState.value) menuState.n(false)
    }
}
