/*
 * Handles an activity result by logging a debug message whenever the result code is anything but
 * RESULT_OK, cancellation included.
 */
package app.navigation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.Logger2
import logging.debug

class UpdateResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            Logger2.debug("Update failed")
        }
    }

}
