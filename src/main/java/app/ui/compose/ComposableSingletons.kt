/*
 * Holds six composable lambdas as fixed values of one object, so the same lambda instance can be
 * passed wherever a slot needs icon or text content. Each one draws a single Icon or Text from a
 * resource, and the Info icon is the only one with a content description.
 */
package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object ComposableSingletons {
    /**
     * Despite its name, this draws the Material Info icon rather than text, and its spoken
     * description is the no_files string.
     */
    val textEmptyState = @Composable {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = stringResource(R.string.no_files),
        )
    }

    val textError = @Composable {
        Text(text = stringResource(R.string.error))
    }

    val iconEmptyState = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = null,
        )
    }

    val iconRetry = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = null,
        )
    }

    val textRetry = @Composable {
        Text(text = stringResource(R.string.retry))
    }

    val iconClose = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
        )
    }
}
