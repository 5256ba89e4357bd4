package landing

import analytics.Analytics
import auth.AuthRepository
import app.config.AppConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import links.LinkProvider
import app.mvi.StateStore
import app.mvi.StoreAction
import app.mvi.StoreEvent
import app.config.remote.RemoteConfigSource

/**
 * The store begins with both flags false until observeState emits.
 */
@HiltViewModel
class LandingViewModel @Inject constructor(
    private val analytics: Analytics,
    private val authRepository: AuthRepository,
    private val value: LinkProvider,
    private val firebaseConfig: RemoteConfigSource
) : StateStore<LandingState, StoreAction, StoreEvent>(LandingState(false, false)) {
    private val appConfig = AppConfig

    /**
     * ssoLoginEnabled is reread from AppConfig on each emission; ssoAllowEmailLogin mirrors the
     * remote "googleReviewMode" boolean.
     */
    override fun observeState(refresh: Boolean): Flow<LandingState> {
        return firebaseConfig.observeBoolean("googleReviewMode").map {
            LandingState(appConfig.ssoLoginEnabled, it)
        }
    }
}
