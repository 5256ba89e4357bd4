package app.login2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendaren.android.R

/**
 * Displays string resource 2131886950, formatted with the argument 6.
 */
internal fun ResourceTextLambda(): @Composable () -> Unit = {
    // Reads no state, so every instance shows identical text.
    Text(
        stringResource(R.string.verification_code_length_hint, 6)
    )
}
