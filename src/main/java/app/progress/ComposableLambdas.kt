/*
 * Holds three ready-made icon slots as composable lambdas with no parameters, each resolving its
 * content description from string resources at composition time. LapListContent passes
 * labelContent as the content of its delete button.
 */
package app.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object ComposableLambdas {

    /**
     * With no tint given, Icon uses the current content colour, which inside LapListContent's
     * IconButton is onPrimaryContainer.
     */
    val labelContent: @Composable () -> Unit = {
        Icon(
            imageVector = K0.f_2.a(),
            contentDescription = stringResource(R.string.comment_icon),
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * Both 32dp icons tint with the theme's secondary colour, so they follow the active color
     * scheme.
     */
    val subtitleContent: @Composable () -> Unit = {
        Icon(
            imageVector = G0.a_2.a(),
            contentDescription = stringResource(R.string.ssimg_photo_icon),
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    val arrowContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
            contentDescription = stringResource(R.string.incognito),
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.secondary
        )
    }
}
