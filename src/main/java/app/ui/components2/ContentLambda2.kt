/*
 * Stores every argument of one LazyListWithKeys call in a data class that is itself a composable
 * lambda, so calling it draws the list with those values. Being a data class, it bases equality
 * and copies on all constructor fields.
 */
package app.ui.components2

import Y0.a_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import s0.c_2
import s0.q0_2

data class ContentLambda2(
    val modifier: Modifier,
    val index: Int,
    val items: List<Any?>,
    val content: (Any?) -> Unit,
    val expanded: Boolean,
    val error: Throwable?,
    val state: q0_2,
    val leftSlot: c_2.j_2,
    val rightSlot: c_2.j_2,
    val onItemClick: (Any?) -> Int,
    val background: a_2,
    val placeholder: @Composable (Boolean, Throwable?) -> Unit,
    val foreground: a_2,
    val trailing: () -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
    val changedFlags3: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Each field goes to the parameter of the same name, so the list drawn depends only on
        // what was captured at construction.
        LazyListWithKeys(
            modifier = modifier,
            index = index,
            items = items,
            content = content,
            expanded = expanded,
            error = error,
            state = state,
            leftSlot = leftSlot,
            rightSlot = rightSlot,
            onItemClick = onItemClick,
            background = background,
            placeholder = placeholder,
            foreground = foreground,
            trailing = trailing,
        )
    }
}
