/*
 * Sets visible to true when called with true. A false argument is ignored, so this never hides
 * anything.
 */
package app.signin.ui

import androidx.compose.runtime.MutableState

@JvmInline
internal value class OnVisibilityChanged(
    private val visible: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        p1.takeIf { it }
            ?.run { visible.value = true }
    }
}
