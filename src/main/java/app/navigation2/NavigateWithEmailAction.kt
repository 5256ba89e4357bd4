package app.navigation2

import com.zendaren.android.navigation.init.NavRoute

class NavigateWithEmailAction(
    private val navController: androidx.navigation.NavController
) : (String) -> Unit {
    override fun invoke(email: String) {
        val route = "${NavRoute.AuthRoute.ForgotPasswordRoute.instance.route}?email=${email}"
        navController.navigate(route)
    }
}
