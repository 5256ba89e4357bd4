/*
 * Holds two stateless composable lambdas, each showing one string resource as Text, for any
 * @Composable () -> Unit slot.
 */
package app.account.signin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AuthComposables {

    val primaryContent: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.msa_text_gcm_linking_screen_title))
    }

    val secondaryContent: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.msa_text_gcm_linking_failure_information))
    }
}
