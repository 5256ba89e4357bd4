/*
 * Holds three shared composable lambdas for the promo code redemption screen: a title kept to one
 * line without wrapping, a star icon with a content description, and a status message drawn in the
 * theme's error color. Each is a field on a singleton object, so every caller reuses the same
 * lambda instance.
 */
package app.promo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object RedeemPromoCodeComposables {
    @JvmField
    val titleContent: @Composable () -> Unit = {
        Text(stringResource(R.string.link_credits), maxLines = 1, softWrap = false)
    }
    @JvmField
    val emptyStateContent: @Composable () -> Unit = {
        Icon(Icons.Filled.Star, stringResource(R.string.contrib_credits))
    }
    /**
     * The receiver means this can only run inside AnimatedVisibility content; the text is padded
     * 36 dp on each side and capped at two lines.
     */
    @JvmField
    val animatedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.status_credits),
            Modifier.padding(horizontal = 36.dp).fillMaxWidth(),
            color = MaterialTheme.colorScheme.error,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
