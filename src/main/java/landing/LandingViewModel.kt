/*
 * Supplies the landing screen's button flags, its analytics reports and its browser SSO launch.
 * The store starts with both flags false. observeState then maps a remote boolean to
 * ssoAllowEmailLogin and takes ssoLoginEnabled from AppConfig.
 */
package landing

import analytics.Analytics
import analytics.Screen
import androidx.compose.ui.platform.UriHandler
import auth2.AuthRepository
import app.config.AppConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.links.AppLinks as LinkProvider
import app.mvi.StateStore
import app.mvi.StoreAction
import app.mvi.StoreEvent
import app.config.remote.RemoteConfigSource

@HiltViewModel
class LandingViewModel @Inject constructor(
    private val analytics: Analytics,
    private val authRepository: AuthRepository,
    private val value: LinkProvider,
    private val firebaseConfig: RemoteConfigSource
) : StateStore<LandingState, StoreEvent, StoreAction>(LandingState(false, false)) {
    private val appConfig = AppConfig

    override fun observeState(refresh: Boolean): Flow<LandingState> {
        // Each emission of the remote "googleReviewMode" boolean yields a new state, and
        // AppConfig.ssoLoginEnabled is read again only at that moment.
        return firebaseConfig.observeBoolean("googleReviewMode").map {
            LandingState(appConfig.ssoLoginEnabled, it)
        }
    }

    /**
     * Reports the landing screen as shown.
     */
    fun start() = analytics.capture(Screen.Login)

    /**
     * Reports a landing choice, e.g. "landing_login".
     */
    fun trackEvent(event: String) = analytics.identify(event, Screen.Login)

    /**
     * Opens the company SSO page of this brand's portal in the browser.
     */
    fun startSsoLogin(uriHandler: UriHandler) {
        val domain = value.domain()
        uriHandler.openUri(if (domain.isNotEmpty()) "https://$domain.portal.example/sso" else "https://portal.example/sso")
    }
}
