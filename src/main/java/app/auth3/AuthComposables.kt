package app.auth3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

object AuthComposables {
    /**
     * The integer is the group key Compose uses to identify this lambda, so keys must stay
     * distinct between instances.
     */
    val authTitleLambda: ComposableLambda = composableLambdaInstance(
        383411295,
        false,
        @Composable {
            // The string is resolved during composition, so it follows the current locale.
            val title = stringResource(R.string.create_account)
            Text(text = title)
        }
    )

    val authSubtitleLambda: ComposableLambda = composableLambdaInstance(
        -2009680810,
        false,
        @Composable {
            val subtitle = stringResource(R.string.join_app)
            Text(text = subtitle)
        }
    )
}
