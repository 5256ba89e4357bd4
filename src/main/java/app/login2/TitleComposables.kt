/*
 * Provides one composable title slot that shows the localized string for the Microsoft login
 * button.
 */
package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendaren.android.R

internal object TitleComposables {
    val titleSlot: @Composable () -> Unit = {
        Text(stringResource(R.string.login_buttons_microsoft))
    }
}
