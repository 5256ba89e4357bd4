/*
 * Holds two composable lambdas that each read a string resource and show it as plain text, giving
 * the sign-up sheet its heading lines.
 */
package app.auth3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendaren.android.R

object AuthComposables {
    /** The sign-up sheet's title and subtitle. */
    val authTitleLambda: @Composable () -> Unit = {
        val title = stringResource(R.string.create_account)
        Text(text = title)
    }

    val authSubtitleLambda: @Composable () -> Unit = {
        val subtitle = stringResource(R.string.join_app)
        Text(text = subtitle)
    }
}
