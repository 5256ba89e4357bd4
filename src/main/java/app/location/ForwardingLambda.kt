package app.location

import androidx.compose.runtime.MutableState

// Kind 0 runs the target callback; any other kind stores the argument into the target state.
class ForwardingLambda(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    /**
     * Casts depend on kind matching target; a mismatched pair throws ClassCastException only when
     * invoked.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 ->
                (target as () -> Unit).invoke()

            else ->
                (target as MutableState<Any?>).value = p
        }
    }
}
