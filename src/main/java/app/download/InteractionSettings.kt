/*
 * Stores per-user flags (two banner dismissals, promo redemption, cloud sync opt-in) in
 * SharedPreferences and exposes each as a read/write property and as a Flow. An eager state flow
 * follows the auth state and holds the preferences file for the current user. The properties reach
 * that file through lambdas, and each Flow uses flatMapLatest to rebuild its listener whenever the
 * file changes. Every Flow emits the stored value first, then re-emits on changes to its key. All
 * flow sharing runs in one private IO scope.
 */
package app.download

import android.content.Context
import android.content.SharedPreferences
import app.prefs.PreferenceDelegate
import app.prefs.PreferenceUtils.getPreferenceValue as readPreference
import auth2.AuthRepository
import auth2.UserIdFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

class InteractionSettings(
    private val context: Context,
    authStateProvider: AuthRepository
) {
    /**
     * SupervisorJob keeps a failure in one shared flow from cancelling the scope's other children,
     * such as preferencesFlow.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The file used while signed out, and the initial value of preferencesFlow until the first
     * user id is seen.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("interaction_settings", Context.MODE_PRIVATE)
    }

    // Signed-out users share one file, every signed-in user gets their own
    private val preferencesFlow = flow {
        // Each user id becomes a file emission. Because getSharedPreferences returns the same
        // instance for the same name, stateIn drops a repeated id, and downstream listeners are
        // not rebuilt.
        UserIdFlow(authStateProvider.state).collect { userId ->
            emit(
                if (userId == null) {
                    preferences
                } else {
                    // For example, user id 42 maps to the file interaction_settings_42.
                    context.getSharedPreferences(
                        "interaction_settings_$userId",
                        Context.MODE_PRIVATE
                    )
                }
            )
        }
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = preferences
    )

    // Home banner dismissal state
    var dismissHomeBanner by PreferenceDelegate(
        { preferencesFlow.value },
        KEY_DISMISS_HOME_BANNER,
        false
    )

    // Emits the stored value, then every change of the key
    val showHomeBannerFlow: Flow<Boolean> =
        preferencesFlow.flatMapLatest { preferences ->
            callbackFlow {
                // The first send gives a new collector the current stored value at once, with
                // false as the fallback passed, rather than waiting for the key to change.
                send(readPreference(preferences, KEY_DISMISS_HOME_BANNER, false))
                // The listener fires for every key written to this file, so it filters on the one
                // key this flow tracks.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    if (KEY_DISMISS_HOME_BANNER == key) {
                        val value = readPreference(sharedPreferences!!, KEY_DISMISS_HOME_BANNER, false)
                        // The listener callback cannot suspend, so runBlocking bridges it to the
                        // suspending send.
                        runBlocking { send(value) }
                    }
                }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                // awaitClose keeps the flow open until its collector is cancelled, including when
                // flatMapLatest switches to another user's file. Unregistering then stops the old
                // file from feeding values.
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
        }

    // Premium banner dismissal state
    var dismissPremiumBanner by PreferenceDelegate(
        { preferencesFlow.value },
        KEY_DISMISS_PREMIUM_BANNER,
        false
    )

    /**
     * As with the home banner flow, shareIn with replay 1 hands late subscribers the last value.
     * WhileSubscribed tears the listener down when no one collects.
     */
    val shouldDismissPremiumBannerFlow: Flow<Boolean> =
        preferencesFlow.flatMapLatest { preferences ->
            callbackFlow {
                send(readPreference(preferences, KEY_DISMISS_PREMIUM_BANNER, false))
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    if (KEY_DISMISS_PREMIUM_BANNER == key) {
                        val value = readPreference(sharedPreferences!!, KEY_DISMISS_PREMIUM_BANNER, false)
                        runBlocking { send(value) }
                    }
                }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
        }

    // Promo code redemption state
    var hasRedeemedPromoCode by PreferenceDelegate(
        { preferencesFlow.value },
        KEY_USER_HAS_REDEEMED_PROMO_CODE,
        false
    )

    /**
     * Follows the promo redemption key with the same send-then-listen pattern.
     */
    val isPremiumUserFlow: Flow<Boolean> =
        preferencesFlow.flatMapLatest { preferences ->
            callbackFlow {
                send(readPreference(preferences, KEY_USER_HAS_REDEEMED_PROMO_CODE, false))
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    if (KEY_USER_HAS_REDEEMED_PROMO_CODE == key) {
                        val value = readPreference(sharedPreferences!!, KEY_USER_HAS_REDEEMED_PROMO_CODE, false)
                        runBlocking { send(value) }
                    }
                }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
        }

    /**
     * Fallback the cloud sync flow uses when its key has never been written.
     */
    private val defaultCloudSyncOptIn = true

    // Cloud sync opt-in preference
    var cloudSyncOptIn by PreferenceDelegate(
        { preferencesFlow.value },
        KEY_CLOUD_SYNC_OPT_IN,
        true
    )

    /**
     * The default is read once into a local, so the initial read and the listener use the same
     * fallback.
     */
    val cloudSyncOptInFlow: Flow<Boolean> =
        preferencesFlow.flatMapLatest { preferences ->
            val default = defaultCloudSyncOptIn
            callbackFlow {
                send(readPreference(preferences, KEY_CLOUD_SYNC_OPT_IN, default))
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    if (KEY_CLOUD_SYNC_OPT_IN == key) {
                        val value = readPreference(sharedPreferences!!, KEY_CLOUD_SYNC_OPT_IN, default)
                        runBlocking { send(value) }
                    }
                }
                preferences.registerOnSharedPreferenceChangeListener(listener)
                awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)
        }

    /**
     * These strings are the stored key names in every per-user file, so renaming one makes
     * existing saved values unreadable.
     */
    companion object {
        private const val KEY_DISMISS_HOME_BANNER = "dismiss_home_banner"
        private const val KEY_DISMISS_PREMIUM_BANNER = "dismiss_premium_banner"
        private const val KEY_USER_HAS_REDEEMED_PROMO_CODE = "user_has_redeemed_promo_code"
        private const val KEY_CLOUD_SYNC_OPT_IN = "user_opted_in_for_cloud_sync"
    }
}
