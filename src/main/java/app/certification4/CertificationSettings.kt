/*
 * Stores two report toggles, both defaulting to false, in a private preferences file. Each toggle
 * has a read/write delegated property and a shared flow that pushes the key's value whenever the
 * file reports a change to it. Both flows run in one IO scope. Each starts listening when its
 * first collector arrives and unregisters when its last one leaves. Each keeps the latest value so
 * new collectors get it at once.
 */
package app.certification4

import android.content.Context
import android.content.SharedPreferences
import app.prefs.PreferenceDelegate
import app.prefs.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.runBlocking

/**
 * Certification report options kept in SharedPreferences, each exposed as a delegated
 * property and as a shared flow that follows changes to its key.
 */
@Deprecated("")
class CertificationSettings(private val context: Context) {
    
    /**
     * The file is opened lazily on first use, so building the object does no file access.
     */
    private val preferencesLazy by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    
    val preferences: SharedPreferences
        get() = preferencesLazy
    
    companion object {
        private const val PREFS_NAME = "certification_settings"
        
        // Key constants
        private const val KEY_ADD_CREDITS_COST = "add_credits_cost_to_report"
        private const val KEY_ADD_CUSTOM_ID = "add_custom_id_to_report"
        
    }
    
    /**
     * The SupervisorJob keeps a failure in one shared flow from cancelling the other, since both
     * run in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    /**
     * The lambda defers reading the preferences until the property is first used, and false is
     * returned when the key is absent.
     */
    var addCreditsCostToReport: Boolean by PreferenceDelegate(
        { preferences },
        KEY_ADD_CREDITS_COST,
        false
    )
    
    /**
     * Shared flow backed by a SharedPreferences listener.
     *
     * Emits the current value first, then every change to it.
     */
    val addCreditsCostFlow: SharedFlow<Boolean> = callbackFlow {
        // The current value is sent before the listener is registered, so a collector gets a
        // starting value even if the key never changes.
        send(PreferenceUtils.getPreferenceValue(preferences, KEY_ADD_CREDITS_COST, false))
        // The listener fires for a change to any key in the file, so it filters on this key.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (KEY_ADD_CREDITS_COST == key) {
                val value = PreferenceUtils.getPreferenceValue(sharedPreferences!!, KEY_ADD_CREDITS_COST, false)
                // The listener callback is not a coroutine, so it blocks its thread until the
                // channel accepts the value.
                runBlocking { send(value) }
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // This runs when sharing stops after the last subscriber leaves, so no listener stays
        // registered without collectors.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.shareIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        replay = 1
    )
    
    /**
     * Uses the same pattern as the credits-cost toggle, under the custom ID key.
     */
    var addCustomIdToReport: Boolean by PreferenceDelegate(
        { preferences },
        KEY_ADD_CUSTOM_ID,
        false
    )
    
    /**
     * Flow-based observer for custom ID toggle changes.
     */
    val addCustomIdFlow: SharedFlow<Boolean> = callbackFlow {
        // This mirrors the credits-cost flow: the current value first, then a value for each
        // change to the custom ID key.
        send(PreferenceUtils.getPreferenceValue(preferences, KEY_ADD_CUSTOM_ID, false))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (KEY_ADD_CUSTOM_ID == key) {
                val value = PreferenceUtils.getPreferenceValue(sharedPreferences!!, KEY_ADD_CUSTOM_ID, false)
                runBlocking { send(value) }
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.shareIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        replay = 1
    )

}
