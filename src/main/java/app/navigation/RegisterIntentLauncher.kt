/*
 * Launches InitActivity through the supplied result launcher with an auth-request extra of
 * "register", the same path as the login launcher but with a different request value.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.zendaren.android.navigation.init.InitActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class RegisterIntentLauncher(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, InitActivity::class.java).putExtra("auth-request", "register")
        launcher.launch(intent)
    }
}
