/*
 * Activity result callback that logs the login source only when the result code is RESULT_OK and
 * ignores every other result.
 */
package app.navigation

import android.app.Activity
import androidx.activity.result.ActivityResult
import logging.Logger2

internal class LogLoginSourceLambda(private val loginSource: String) : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            Logger2.info("Logged in from $loginSource", Logger2.tag())
        }
    }
}
