package app.ui.components2

import androidx.compose.ui.Modifier
import app.lambdas.ComposableLambdas
import app.location.PermissionResultCallback
import app.print.ErrorInfo
import app.util.Composer
import app.runtime.ScopeUpdateScope

/**
 * Action row on a surface: icon, title, optional description and either a dismiss indicator or a
 * toggle, chosen by dismissible.
 */
fun ActionDialog(
    modifier: Modifier,
    icon: ErrorInfo?,
    title: String,
    description: String?,
    enabled: Boolean,
    dismissible: Boolean,
    onClick: PermissionResultCallback,
    composer: Composer,
    changed: Int
) {
    val restartComposer: Composer = composer.startRestartGroup(530514420)
    ButtonWithColors.ContentSurface(
        modifier,
        null,
        false,
        null,
        ComposableLambdas.remember(
            -2083066544,
            restartComposer,
            DialogSurfaceLambda(icon, dismissible, enabled, onClick, title, description)
        ),
        restartComposer,
        changed and 14 or 24576,
        14
    )
    // When endRestartGroup yields a scope, ActionDialogLambda becomes its block, so a later
    // recomposition replays this call with the same arguments and changed value.
    val scope: ScopeUpdateScope? = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = ActionDialogLambda(
            modifier,
            icon,
            title,
            description,
            enabled,
            dismissible,
            onClick,
            changed
        )
    }
}
