/*
 * Composable lambdas that show either a ProgressStepper for multi-step flows or a close icon
 * tinted with the theme's secondary color.
 */
package acquisition

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object StepperPreviewLambdas {
    val stepperPreviewLambda:
        @Composable
        (Int?, Int?) -> Unit =
        { current, count ->
            if (count != null && count > 1) {
                ProgressStepper(
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
                    current = current ?: 0,
                    count = count,
                )
            }
        }
    val errorPreviewLambda:
        @Composable
        () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.close),
                tint = MaterialTheme.colorScheme.secondary,
            )
        }
}
