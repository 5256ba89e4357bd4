/*
 * Draws one NavigationBarItem per item in the row scope, in list order. Each item's icon slot
 * shows OptionRow, its label comes from NavItemLambda with labelRes, and a click forwards
 * item.screen to onSelect through ItemClickLambda.
 */
package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import app.navigation.Destination

internal class NavigationBarContent(
    private val items: List<NavScreenItem>,
    private val selectedRoute: Destination,
    private val onSelect: (Destination) -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        items.forEach { item ->
            val label = NavItemLambda(item.labelRes)
            val colorScheme = MaterialTheme.colorScheme
            // Selected items use the primary color with a 15% alpha indicator; unselected ones use
            // onSurfaceVariant.
            val colors = NavigationBarItemDefaults.colors(
                selectedIconColor = colorScheme.primary,
                selectedTextColor = colorScheme.primary,
                indicatorColor = colorScheme.primary.copy(alpha = 0.15f),
                unselectedIconColor = colorScheme.onSurfaceVariant,
                unselectedTextColor = colorScheme.onSurfaceVariant,
            )
            // An item whose screen is null never equals selectedRoute, so it is never selected,
            // and clicking it does nothing.
            val isSelected = selectedRoute == item.screen
            scope.NavigationBarItem(
                selected = isSelected,
                onClick = { ItemClickLambda(onSelect, item).invoke() },
                icon = { NavItemContentLambda(item, selectedRoute).invoke() },
                // A placeholder's labelRes of 0 is no string, so it gets no label.
                label = if (item.labelRes != 0) { { label.invoke() } } else null,
                colors = colors,
            )
        }
    }
}
