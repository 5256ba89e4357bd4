/*
 * Holds composable lambdas that are created once and then reused: a full-width progress bar for an
 * animated-visibility block, and a set of one-line texts that each read a string resource. Because
 * stringResource is read at composition, each text follows the current locale. Each text cuts
 * overflow with an ellipsis rather than wrapping. Callers pick the lambda they need, and the
 * object itself keeps no mutable state.
 */
package account.ui

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.AnimatedVisibilityScope

internal object ComposableSingletons {
    /**
     * No progress value is passed, so the Material 3 indicator runs indeterminate; it is shown
     * only while the enclosing AnimatedVisibility shows its content.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth(1f))
    }

    /**
     * With maxLines = 1 and TextOverflow.Ellipsis, a long translation ends in an ellipsis instead
     * of making the row taller.
     */
    val contentLambda1: @Composable () -> Unit = {
        Text(stringResource(R.string.legal), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda2: @Composable () -> Unit = {
        Text(stringResource(R.string.legal_name), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    /**
     * From here to contentLambda10 the lambdas pair up: a field label, then its placeholder.
     */
    val contentLambda3: @Composable () -> Unit = {
        Text(stringResource(R.string.vat_identification_number), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda4: @Composable () -> Unit = {
        Text(stringResource(R.string.vat_placeholder), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda5: @Composable () -> Unit = {
        Text(stringResource(R.string.first_name), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda6: @Composable () -> Unit = {
        Text(stringResource(R.string.first_name_placeholder), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda7: @Composable () -> Unit = {
        Text(stringResource(R.string.last_name), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda8: @Composable () -> Unit = {
        Text(stringResource(R.string.last_name_placeholder), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda9: @Composable () -> Unit = {
        Text(stringResource(R.string.email), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    val contentLambda10: @Composable () -> Unit = {
        Text(stringResource(R.string.email_placeholder), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    /**
     * Labels alone, for the address and phone fields.
     */
    val contentLambda11: @Composable () -> Unit = {
        Text(stringResource(R.string.address), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    /**
     * This is the last text lambda; a new text slot would follow here with the same one-line
     * styling.
     */
    val contentLambda12: @Composable () -> Unit = {
        Text(stringResource(R.string.phone_number), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
