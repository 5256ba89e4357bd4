package app.backup

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The hub's composables of ResultScreen.kt under the name their pieces call them by. */
internal object ResultScreen {
    @Composable
    fun ActionCard(modifier: Modifier, number: Int?, selected: Boolean, enabled: Boolean, selector: () -> Unit, onPressToggle: () -> Unit, onPressAway: () -> Unit) =
        app.backup.ActionCard(modifier, number, selected, enabled, selector, onPressToggle, onPressAway)

    @Composable
    fun ItemLabel(modifier: Modifier, number: Int?, selected: Boolean, selector: () -> Unit) = app.backup.ItemLabel(modifier, number, selected, selector)

    @Composable
    fun withBorderIf(modifier: Modifier, isVisible: Boolean) = modifier.withBorderIf(isVisible)
}

/** A tap that runs only once the count is known. */
internal typealias OptionalDismissAction = NullableActionInvoker

// material3's theme fields and a Color constant under their short names.
internal val ColorScheme.o get() = onBackground
internal val ColorScheme.s get() = onSurfaceVariant
internal val Typography.f get() = headlineSmall
internal val Typography.k get() = bodyMedium
internal val Typography.n get() = labelMedium
internal val Color.Companion.d: Color get() = White
