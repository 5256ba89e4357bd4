/*
 * Handles the outcome of an auth request. A failure only closes the activity. A success from login
 * or register sets a result for the caller. Any other success starts MainActivity with the route
 * attached. Both success paths then close the activity.
 */
package app.auth2

import android.content.Intent
import app.account.destination.Destination
import app.util2.findActivity
import com.zendaren.android.MainActivity
import com.zendaren.android.navigation.init.InitActivity
import app.net.result.Outcome

class AuthResultHandler(
    private val activity: InitActivity,
    private val authorizedRoute: Destination?,
    private val destination: AuthDestination?,
) : (Outcome<Unit>) -> Unit {
    override fun invoke(it: Outcome<Unit>) {
        if (it is Outcome.Failure) {
            activity.finish()
            return
        }
        val _data: Unit = (it as Outcome.Success<Unit>).data
        val linkType = authorizedRoute
        val activity2 = activity.findActivity()
        // Throws IllegalStateException if no activity is found, so nothing after this runs with a
        // null activity.
        checkNotNull(activity2)
        val currentActivity = activity2
        // A null or NONE destination falls to the branch that launches MainActivity.
        val fromLoginOrRegister = destination == AuthDestination.LOGIN || destination == AuthDestination.REGISTER
        if (fromLoginOrRegister) {
            currentActivity.setResult(-1)
        } else {
            val homeIntent = Intent(currentActivity, MainActivity::class.java)
            homeIntent.setFlags(268468224)
            // The deeplink extra is added only when a route exists; otherwise MainActivity starts
            // without it.
            if (linkType != null) {
                homeIntent.putExtra("deeplink-type", linkType)
            }
            currentActivity.startActivity(homeIntent)
        }
        // Runs on both success branches, so the auth activity never stays open after success.
        currentActivity.finish()
    }
}
