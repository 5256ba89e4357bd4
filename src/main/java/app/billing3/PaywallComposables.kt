/*
 * Holds reusable composable lambdas for the paywall screen: toolbar and action icons tinted with
 * the current resolution's success color, title and subtitle texts from string resources, and two
 * LazyItemScope lambdas meant for lazy list items, a progress spinner and a subscription section
 * header. Being fields of an object, each lambda is one shared instance.
 */
package app.billing3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import app.R
import app.ui.icons.AppIcons
import app.ui.resolution.currentScreenResolution

object PaywallComposables {
  val toolbarIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = AppIcons.toolbarIcon,
      contentDescription = null,
      tint = currentScreenResolution().success
    )
  }

  val titleLambda: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.choose_a_plan_title)
    )
  }

  /**
   * Draws the same icon with the same tint as toolbarIconLambda.
   */
  val actionIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = AppIcons.toolbarIcon,
      contentDescription = null,
      tint = currentScreenResolution().success
    )
  }

  val subtitleLambda: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.choose_a_plan_subtitle)
    )
  }

  val progressItemLambda:  @Composable LazyItemScope.() -> Unit = {
    CircularProgressIndicator()
  }

  /**
   * Header title and description both come from string resources, with a plain Modifier.
   */
  val sectionHeaderLambda:  @Composable LazyItemScope.() -> Unit = {
    titleAndSubtitle(modifier = Modifier,
      title = stringResource(R.string.choose_a_plan_subscription_header),
      subtitle = stringResource(R.string.choose_a_plan_subscription_description)
    )
  }
}
