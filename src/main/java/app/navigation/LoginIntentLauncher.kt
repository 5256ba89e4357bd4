/*
 * Launches InitActivity for a result with an auth-request extra of "login"; the result goes to the
 * callback the supplied launcher was registered with.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.zendaren.android.navigation.init.InitActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class LoginIntentLauncher(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, InitActivity::class.java).putExtra("auth-request", "login")
        launcher.launch(intent)
    }
}
