/*
 * Holds the arguments of one ActionDialog call so that the call can be repeated later by invoking
 * the object.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class ActionDialogLambda(modifier: Modifier, icon: Painter?, title: String, description: String?, enabled: Boolean, dismissible: Boolean, onClick: (Boolean) -> Unit) {
    val modifier: Modifier = modifier
    val icon: Painter? = icon
    val title: String = title
    val description: String? = description
    val enabled: Boolean = enabled
    val dismissible: Boolean = dismissible
    val onClick: (Boolean) -> Unit = onClick

    @Composable
    operator fun invoke() {
        // Passes every stored value back in the order ActionDialog declares them; swapping two
        // same-typed values such as enabled and dismissible would still compile but change the
        // row.
        ActionDialog(this.modifier, this.icon, this.title, this.description, this.enabled, this.dismissible, this.onClick)
    }
}
