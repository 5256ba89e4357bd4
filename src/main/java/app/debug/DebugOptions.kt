/*
 * Keeps debug switches in a preference store named DEBUG_OPTIONS, seeding two state flows from
 * stored booleans at construction, plus a process-wide dark-mode value and instance slot.
 */
package app.debug

import android.content.Context
import app.storage3.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow

class DebugOptions(
    context: Context
) : PreferenceStore(context) {
    override fun getPreferencesName(): String = "DEBUG_OPTIONS"

    private val allowDarkModeFlag = MutableStateFlow(getBoolean2("ALLOW_DARK_MODE", true))
    private val showRebroadcastingShot = MutableStateFlow(getBoolean2("SHOW_REBROADCASTING_SHOT", true))

    companion object {
        // Starts at false and is separate from allowDarkModeFlag, which is read from the store.
        var allowDarkMode: Boolean = false
        var instance: DebugOptions? = null
    }
}
