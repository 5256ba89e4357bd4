package app.affiliation

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The affiliation code the user entered, kept in the app's preferences; null until one is saved.
 */
class AffiliationSettingsStore(context: Context) {
    private val preferences = context.getSharedPreferences("affiliation_settings", Context.MODE_PRIVATE)
    private val codeFlow = MutableStateFlow(preferences.getString(KEY_AFFILIATION_CODE, null))

    val affiliationCodeFlow: StateFlow<String?> = codeFlow

    var affiliationCode: String?
        get() = codeFlow.value
        set(value) {
            preferences.edit().putString(KEY_AFFILIATION_CODE, value).apply()
            codeFlow.value = value
        }

    companion object {
        private const val KEY_AFFILIATION_CODE = "affiliation_code"
    }
}
