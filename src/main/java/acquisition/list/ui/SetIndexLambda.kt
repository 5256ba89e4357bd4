/*
 * A callback that stores each received index in the shared int state.
 */
package acquisition.list.ui

import androidx.compose.runtime.MutableIntState

private class SetIndexLambda(private val state: MutableIntState) : ((Int) -> Unit) {
    override fun invoke(index: Int) {
        state.intValue = index
    }
}
