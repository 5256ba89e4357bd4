/*
 * Moves the task of the activity found from the context to the back; if no activity is found,
 * nothing happens.
 */
package app.screenrecord

import android.content.Context
import app.util2.findActivity

class SendAppToBackgroundLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.findActivity()?.moveTaskToBack(true)
    }
}
