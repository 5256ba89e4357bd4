/*
 * Wraps six callbacks so that SettingsRoute can be shown by calling one object. Each invocation
 * passes every stored callback to the SettingsRoute parameter of the same name. That means the
 * parameter names decide where each one lands: title, for example, carries a NavigateUpLambda2.
 */
package debug.menu

import androidx.compose.runtime.Composable
import app.navigation.NavigateScreenCallback
import app.navigation.NavigateSettingsCallback
import app.navigation.NavigateToScreenCallback
import app.navigation.NavigateUpLambda2
import app.navigation.OpenUriLambda
import app.navigation.OpenUrlLambda

internal class SettingsContentLambda(
    private val title: NavigateUpLambda2,
    private val subtitle: NavigateScreenCallback,
    private val onClick: NavigateSettingsCallback,
    private val onValueChange: OpenUriLambda,
    private val onToggle: OpenUrlLambda,
    private val onDismiss: NavigateToScreenCallback,
) {
    @Composable
    operator fun invoke() {
        SettingsRoute(
            title = title,
            subtitle = subtitle,
            onClick = onClick,
            onValueChange = onValueChange,
            onToggle = onToggle,
            onDismiss = onDismiss,
        )
    }
}
