/*
 * Starts InitActivity through the given result launcher with the auth-request extra set to login.
 * The outcome goes to whichever callback registered the launcher.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.zendaren.android.navigation.init.InitActivity

class LoginLauncher(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : () -> Unit {

    override operator fun invoke() {
        val intent = Intent(context, InitActivity::class.java).putExtra("auth-request", "login")

        launcher.launch(intent)


    }
}
