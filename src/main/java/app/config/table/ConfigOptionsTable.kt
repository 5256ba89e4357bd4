/*
 * Names a PreferenceStore after a fixed table name, which it also returns as its preferences name.
 */
package app.config.table

import android.content.Context
import app.storage3.PreferenceStore

class ConfigOptionsTable(context: Context) : PreferenceStore(context) {
    val tableName: String = "CONFIG_OPTIONS"
    override fun getPreferencesName(): String = tableName
}
