package app.login2

import G1.e_2
import N0.D5_2
import androidx.compose.runtime.Composable

/**
 * Displays string resource 2131886950, formatted with the argument 6.
 */
class ResourceTextLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reads no state, so every instance shows identical text.
        D5_2.b(
            e_2.a(2131886950, 6)
        )
    }
}
