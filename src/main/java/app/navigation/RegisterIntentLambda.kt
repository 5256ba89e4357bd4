/*
 * Starts InitActivity through the held result launcher with an "auth-request" extra set to
 * "register". The outcome comes back to whatever callback the launcher was registered with.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.zendaren.android.navigation.init.InitActivity

class RegisterIntentLambda(
    private val registerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        registerLauncher.launch(
            Intent(context, InitActivity::class.java).putExtra(
                "auth-request",
                "register"
            )
        )
    }
}
