/*
 * Builds composable content that passes w1_2.a a remembered handler clearing booleanState, with
 * ActionResult(booleanState) as the content.
 */
package app.login2

import N0.w1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DialogContentLambda(val booleanState: MutableState<Boolean>) : @Composable () -> Unit {
    /**
     * Without a key, remember keeps the first booleanState seen here.
     */
    @Composable
    override fun invoke() {
        // The click handler is created once and kept across recompositions.
        val onClick = remember {
            {
                booleanState.value = false
            }
        }
        w1_2.a(
            onClick,
            content = {
                ActionResult(booleanState)
            }
        )
    }
}
