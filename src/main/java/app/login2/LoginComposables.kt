/*
 * Provides two composable slots that show the localized email and password field labels.
 */
package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendaren.android.R

internal object LoginComposables {
    val emailLabelSlot: @Composable () -> Unit = {
        Text(stringResource(R.string.login_email_label))
    }

    val passwordLabelSlot: @Composable () -> Unit = {
        Text(stringResource(R.string.login_password_label))
    }
}
