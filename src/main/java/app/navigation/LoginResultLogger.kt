package app.navigation

import android.app.Activity
import androidx.activity.result.ActivityResult
import logging.Logger2
import androidx.navigation.NavGraphBuilder as T_2

/**
 * Only results whose code is RESULT_OK are logged, tagged with the launch source.
 */
internal class LoginResultLogger(private val launchSource: T_2) : (ActivityResult) -> Unit {

    override operator fun invoke(it: ActivityResult) {

        if (it.resultCode == Activity.RESULT_OK) {

            Logger2.info("Logged in from ${launchSource.route}", Logger2.tag())

        }

    }

}
