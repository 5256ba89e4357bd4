/*
 * Holds the tab row's styling and selected index, and draws a WeightedRowLayout when invoked,
 * forwarding the caller's selection callback.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import s0.c_2
import s0.s0_2
import u0.T_2
import u0.b_2

class TabRowLambda(
    private val index: Int,
    private val modifier: Modifier,
    private val tabs: T_2,
    private val tabIndicator: s0_2,
    private val selectedStyle: c_2.j_2,
    private val unselectedStyle: c_2.j_2,
) {
    @Composable
    operator fun invoke(onSelect: (Int) -> Unit) {
        // Only the index is converted, through b_2.b_3, before it reaches positions; every other
        // value passes unchanged.
        WeightedRowLayout(
            positions = b_2.b_3(index),
            modifier = modifier,
            tabs = tabs,
            selectedIndicator = tabIndicator,
            selectedTabStyle = selectedStyle,
            unselectedTabStyle = unselectedStyle,
            onSelectIndex = onSelect,
        )
    }
}
