package app.ui.components2

import N0.I5_2
import N0.f1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class  ScaffoldTopBarLambda(private val state: I5_2,private val content: @Composable RowScope.() -> Unit,) {
    @Composable
    operator fun invoke() {
        // Content color for the wrapped row comes from the colors' `e` entry.
        CompositionLocalProvider(f1_2.a_5 provides state.e) {
            // The wrapper adds the 8dp start inset; content reads the value provided above as its
            // local.
            ComposeContentWrapper (content)()
        }
    }
}
