/*
 * Fills a column with FormHeaderContent above a row that pairs two stacked text lines with a
 * trailing chevron icon. The row spaces its children 8 dp apart and centres them vertically.
 */
package app.address.acquisition

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import components.FormHeaderContent

object SurfaceContentLambda {

    /**
     * Typed with a ColumnScope receiver, so it runs only inside a Column and emits its children
     * directly into it.
     */
    val instance: @Composable (ColumnScope.() -> Unit) = {
        FormHeaderContent()

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text column all the width left after the 24 dp icon and the 8 dp
            // gap.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = StringResources.string(stringId = 2131887624),
                    style = TypographyLocal.current.m
                )

                // Only this second line sets an explicit colour from the theme local; the first
                // line sets none.
                Text(
                    text = StringResources.string(stringId = 2131887623),
                    color = ThemeLocals.colorLocal.current.s,
                    style = TypographyLocal.current.k
                )
            }

            IconComponent(
                imageVector = ChevronRightIcons.chevronRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ThemeLocals.colorLocal.current.a
            )
        }
    }
}
