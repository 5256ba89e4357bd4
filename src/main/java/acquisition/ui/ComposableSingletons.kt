/*
 * Keeps one shared composable lambda that shows the empty icon with the localized empty-title
 * string.
 */
package acquisition.ui

import androidx.compose.runtime.Composable
import components.IconComponent
import icons.AppIcons
import resources.StringResources

object ComposableSingletons {
    val emptyTitleIcon: @Composable () -> Unit = {
        IconComponent.icon(AppIcons.emptyIcon(), StringResources.stringResource(R.string.true_flows_empty_title))
    }
}
