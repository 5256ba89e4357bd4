/*
 * A callback that stores each received count in the shared int state.
 */
package acquisition.list.ui

import androidx.compose.runtime.MutableIntState

private class SetCountLambda(private val state: MutableIntState) : (Int) -> Unit {
    override fun invoke(count: Int) {
        state.intValue = count
    }
}
