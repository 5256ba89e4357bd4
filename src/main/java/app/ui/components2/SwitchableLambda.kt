/*
 * Wraps either a one-argument mapper or a no-argument click handler, and each invoke casts it back
 * to the kind it needs.
 */
package app.ui.components2

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.ui.icons.IconButtonContent

private class SwitchableLambda private constructor(
    private val function: Function<*>,
) : (Int, Any?) -> Any? {
    constructor(function: (Any?) -> Any?) : this(function as Function<*>)
    constructor(function: () -> Unit) : this(function as Function<*>)

    // Maps an indexed item through the wrapped function; the index is ignored.
    override fun invoke(index: Int, item: Any?): Any? =
        (function as (Any?) -> Any?).invoke(item)

    @Composable
    operator fun invoke() {
        // This needs an object built with the () -> Unit constructor; the wrapped function becomes
        // the button's click handler.
        IconButton(onClick = function as () -> Unit, content = IconButtonContent)
    }
}
