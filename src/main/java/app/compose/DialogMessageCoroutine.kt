/*
 * Picks a snackbar by eid: 2 and 5 show a plain message, 11 adds an action, and null or any other
 * id shows nothing. Each call suspends until that snackbar ends.
 */
package app.compose

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.util2.findActivity
import com.zendaren.android.MainActivity
import com.zendaren.android.R

internal suspend fun dialogMessageCoroutine(eid: Int?, dialogs: SnackbarHostState, context: Context) {
    when (eid) {
        11 -> {
            val message = context.resources.getString(R.string.rsl_intolerant_version)
            val title = context.resources.getString(R.string.markdownViewer_pane_title)
            val result = dialogs.showSnackbar(message, actionLabel = title)
            // Only choosing the action calls completeUpdate on MainActivity's appUpdateManager. A
            // context that is no MainActivity, or a null manager, skips the call.
            if (result == SnackbarResult.ActionPerformed) {
                (context.findActivity() as? MainActivity)?.appUpdateManager?.completeUpdate()
            }
        }

        2 -> {
            val message = context.resources.getString(R.string.proproblems_invalid_password)
            dialogs.showSnackbar(message)
        }

        5 -> {
            val message = context.resources.getString(R.string.proproblems_not_found_user)
            dialogs.showSnackbar(message)
        }
    }
}
