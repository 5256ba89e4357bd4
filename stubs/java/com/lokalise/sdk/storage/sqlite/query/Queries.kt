// Stand-in for the Lokalise SDK (not served): the queries SdkDbDaoImpl runs on the tables its
// onCreate makes.
package com.lokalise.sdk.storage.sqlite.query

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.lokalise.sdk.api.poko.LanguageTranslations

private const val TRANSLATION_COLUMNS = "t.key, t.value, t.type, t.lang_id_fk"

fun SQLiteDatabase.getAvailableLocales(): Cursor = rawQuery("SELECT lang_id FROM locale_config", null)

fun SQLiteDatabase.getTranslations(key: String, type: Int, langId: String): Cursor = rawQuery(
    "SELECT $TRANSLATION_COLUMNS FROM translation t WHERE t.key = ? AND t.type = ? AND t.lang_id_fk LIKE '%' || ? || '%'",
    arrayOf(key, type.toString(), langId)
)

fun SQLiteDatabase.getDefaultTranslation(key: String, type: Int): Cursor = rawQuery(
    "SELECT $TRANSLATION_COLUMNS FROM translation t JOIN locale_config l ON l.lang_id = t.lang_id_fk " +
        "WHERE t.key = ? AND t.type = ? AND l.is_default = 1",
    arrayOf(key, type.toString())
)

fun SQLiteDatabase.getGlobalConfig(): Cursor =
    rawQuery("SELECT user_uuid, bundle_id, last_known_app_version FROM global_config LIMIT 1", null)

fun SQLiteDatabase.updateGlobalConfig(userUUID: String, version: String) {
    update("global_config", ContentValues().apply { put("last_known_app_version", version) }, "user_uuid = ?", arrayOf(userUUID))
}

fun SQLiteDatabase.insertUserUUID(uuid: String) {
    insert("global_config", null, ContentValues().apply { put("user_uuid", uuid) })
}

/**
 * The statements that replace all translations with [bundle]. SdkDbDaoImpl runs them as plain SQL
 * text, so each value is quoted with sqlEscapeString.
 */
fun insertNewData(userUUID: String, bundleId: Long, bundle: List<LanguageTranslations>): Iterable<String> {
    fun q(value: String) = DatabaseUtils.sqlEscapeString(value)
    return listOf("DELETE FROM translation", "DELETE FROM locale_config") +
        bundle.flatMap { language ->
            listOf("INSERT INTO locale_config (lang_id, is_default) VALUES (${q(language.iso)}, ${if (language.isDefault) 1 else 0})") +
                language.translations.map {
                    "INSERT INTO translation (key, value, type, lang_id_fk) VALUES (${q(it.key)}, ${q(it.value)}, ${it.type}, ${q(language.iso)})"
                }
        } +
        "UPDATE global_config SET bundle_id = $bundleId WHERE user_uuid = ${q(userUUID)}"
}
