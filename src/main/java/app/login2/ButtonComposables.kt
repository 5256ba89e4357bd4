/*
 * Holds one composable slot that draws the localized email-submit string, for use as a button's
 * content.
 */
package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendaren.android.R

internal object ButtonComposables {
    val buttonSlot: @Composable () -> Unit = {
        Text(stringResource(R.string.login_email_submit))
    }
}
