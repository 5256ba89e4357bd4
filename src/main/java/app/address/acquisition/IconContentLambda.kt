/*
 * Draws a 24 dp icon from the painter resource with the given numeric id. It has no content
 * description, and its tint comes from the theme colour local.
 */
package app.address.acquisition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

object IconContentLambda {

    val instance: @Composable () -> Unit = {
        var modifier = Modifier.size(24.dp)
        IconComponent(
            painter = PainterResources.painterResource(2131231260),
            contentDescription = null,
            modifier = modifier,
            tint = ThemeLocals.colorLocal.current.w
        )
    }
}
