/*
 * A closed set of screens. Each name becomes the tracked event or screen name, and each screen's
 * props are merged into its events' properties; most screens carry none.
 */
package analytics

sealed class Screen(
    open val name: String,
    open val props: Map<String, String> = emptyMap()
) {
    data object Explore : Screen("explore")
    data object Home : Screen("home")
    data object Archive : Screen("archive")
    data object Profile : Screen("profile")
    data object Login : Screen("login")
    data object MailLogin : Screen("mail_login")
    data object SignUp : Screen("signup")
    data object FlowList : Screen("flow_list")
    data object AcquisitionDetails : Screen("acquisition_detail")
    data object StartOnboarding : Screen("start_onboarding")
    /**
     * The token becomes the "token" prop, so FlowIntro("a") sends {"token":"a"}.
     */
    data class FlowIntro(val token: String) : Screen("flow_intro", mapOf("token" to token))
    data class FlowConfirm(val token: String) : Screen("flow_confirm", mapOf("token" to token))
    data object BuyCredits : Screen("buy_credits")
}
