package app.navigation2

import com.zendaren.android.navigation.init.NavRoute

class NavigateWithEmailAction(
    private val navController: r3.m_2
) : (String) -> Unit {
    override fun invoke(email: String) {
        val route = "${NavRoute.AuthRoute.ForgotPasswordRoute.instance.route}?email=${email}"
        navController.q(route)
    }
}
