/*
 * Hosts the landing route in a NavHost laid out like the init graph, with empty login and signup
 * destinations as targets. It checks that each button navigates to its own route. The view model
 * is built by hand and given through a ViewModelStoreOwner, so the screen's lookup by class finds
 * this instance.
 */
package landing

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.FirebaseAuthRepository
import app.config.remote.RemoteConfigRepository
import app.links.AppLinks
import app.navigation2.SettingsComposable
import auth.AuthModuleProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zendaren.android.navigation.init.NavRoute.AuthRoute
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.NoAnalytics
import testing.createComposeRule
import testing.viewModelOwner

/** The landing route as the init graph wires it: each button opens its own auth route. */
@RunWith(RobolectricTestRunner::class)
class LandingScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun logInOpensLoginAndRegisterOpensSignup() {
        val analytics = NoAnalytics
        val owner = viewModelOwner(LandingViewModel(analytics, FirebaseAuthRepository(FirebaseAuth.getInstance()),
            AppLinks(AuthModuleProvider.buildType), RemoteConfigRepository(FirebaseRemoteConfig.getInstance())))
        // Assigned inside setContent, so it is read only after composition, inside runOnIdle.
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = AuthRoute.LandingRoute.instance.route) {
                composable(AuthRoute.LandingRoute.instance.route) {
                    // SettingsComposable(nav) gives the route's content, which is called with the
                    // NavHost's content scope and back-stack entry. The provider makes the
                    // hand-built owner the source of the screen's view models.
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { SettingsComposable(nav)(this, it) }
                }
                composable(AuthRoute.LoginRoute.instance.route) {}
                composable(AuthRoute.SignupRoute.instance.route) {}
            }
        }
        compose.onNodeWithText("Log in").performClick()
        // runOnIdle waits for the click's navigation to settle before the current route is read.
        compose.runOnIdle {
            assertEquals(AuthRoute.LoginRoute.instance.route, nav.currentDestination?.route)
            // Going back to landing puts the Register button on screen again.
            nav.popBackStack()
        }
        compose.onNodeWithText("Register").performClick()
        compose.runOnIdle { assertEquals(AuthRoute.SignupRoute.instance.route, nav.currentDestination?.route) }
    }
}
