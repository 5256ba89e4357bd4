package app.ui.components2

import androidx.compose.ui.Modifier
import app.location.PermissionResultCallback
import app.print.ErrorInfo
import app.util.Composer
import app.util.UpdateChangedFlags
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Restart block for ActionDialog. It captures the original arguments so the dialog can recompose
 * on its own with the same values.
 */
class ActionDialogLambda(modifier: Modifier, icon: ErrorInfo?, title: String, description: String?, enabled: Boolean, dismissible: Boolean, onClick: PermissionResultCallback, changedFlags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val modifier: Modifier = modifier
    val icon: ErrorInfo? = icon
    val title: String = title
    val description: String? = description
    val enabled: Boolean = enabled
    val dismissible: Boolean = dismissible
    val onClick: PermissionResultCallback = onClick
    val changedFlags: Int = changedFlags

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. The captured changedFlags, with its lowest bit
        // set, go through update before being passed on.
        val flags: Int = UpdateChangedFlags.update(this.changedFlags or 1)
        ActionDialog(this.modifier, this.icon, this.title, this.description, this.enabled, this.dismissible, this.onClick, composer, flags)
    }
}
