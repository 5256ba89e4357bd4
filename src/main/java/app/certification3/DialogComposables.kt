/*
 * Holds shared composable lambdas for dialog button labels and an alert icon, each reading its
 * text from string resources when it is composed.
 */
package app.certification3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import app.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

object DialogComposables {

    /**
     * The RowScope receiver matches the content slot of TextButton, which is how ButtonWrapper
     * uses it.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.ok)) }

    /**
     * The confirm and cancel labels take no receiver and center their text, so they fit slots that
     * are not row scoped.
     */
    val confirmButtonLambda: @Composable () -> Unit =
        { Text(stringResource(R.string.delete), textAlign = TextAlign.Center) }

    val cancelButtonLambda: @Composable () -> Unit =
        { Text(stringResource(R.string.cancel), textAlign = TextAlign.Center) }

    /**
     * The AutoMirrored variant flips the arrow in right-to-left layouts, and contentDescription
     * gives accessibility services the warning string.
     */
    val alertIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.warning)
        )
    }
}
