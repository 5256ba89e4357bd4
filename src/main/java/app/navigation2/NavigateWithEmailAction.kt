/*
 * Navigates to the forgot-password route with the given email passed as an email query parameter.
 */
package app.navigation2

import android.net.Uri
import com.zendaren.android.navigation.init.NavRoute

class NavigateWithEmailAction(
    private val navController: androidx.navigation.NavController
) : (String) -> Unit {
    override fun invoke(email: String) {
        val route = "${NavRoute.AuthRoute.ForgotPasswordRoute.instance.route}?email=${Uri.encode(email)}"
        navController.navigate(route)
    }
}
