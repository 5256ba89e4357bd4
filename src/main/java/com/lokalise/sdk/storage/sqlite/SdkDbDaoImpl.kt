/*
 * Stores downloaded translation bundles and SDK settings in a local SQLite database and reads them
 * back for lookups. The helper creates the global_config, locale_config and translation tables and
 * rebuilds them from scratch when the schema version changes. Reads run query extensions on the
 * readable database and hand each result to the shared Mapper. Writes that need the stored user
 * UUID read the global config first and write nothing while none is found.
 */
package com.lokalise.sdk.storage.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lokalise.sdk.api.poko.LanguageTranslations
import com.lokalise.sdk.storage.sqlite.model.SdkGlobalConfig
import com.lokalise.sdk.storage.sqlite.model.SdkTranslation
import com.lokalise.sdk.storage.sqlite.query.getAvailableLocales
import com.lokalise.sdk.storage.sqlite.query.getDefaultTranslation
import com.lokalise.sdk.storage.sqlite.query.getGlobalConfig
import com.lokalise.sdk.storage.sqlite.query.getTranslations
import com.lokalise.sdk.storage.sqlite.query.insertNewData
import com.lokalise.sdk.storage.sqlite.query.insertUserUUID
import com.lokalise.sdk.storage.sqlite.query.updateGlobalConfig
import com.lokalise.sdk.utils.LogType
import com.lokalise.sdk.utils.Logger
import com.lokalise.sdk.utils.Mapper

/**
 * Opens lokalise.db at schema version 1 with the default cursor factory; raising that number makes
 * the next open run onUpgrade.
 */
class SdkDbDaoImpl(context: Context) : SQLiteOpenHelper(context, "lokalise.db", null, 1), SdkDbDao {

    /**
     * One Mapper serves every read, turning query results into arrays and models.
     */
    private val mapper = Mapper()
    override fun onCreate(db: SQLiteDatabase?) {
        // Runs only when the database file is first created; a null database skips all table
        // creation.
        db?.let {
            // Creating GlobalConfig table
            it.execSQL("CREATE TABLE global_config (user_uuid TEXT PRIMARY KEY," +
                    "bundle_id INTEGER," +
                    "last_known_app_version TEXT)")

            // Creating LocaleConfig table
            it.execSQL("CREATE TABLE locale_config (lang_id TEXT PRIMARY KEY," +
                    "is_default INTEGER)")

            // Creating Translation table
            it.execSQL("CREATE TABLE translation (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "key TEXT," +
                    "value TEXT," +
                    "type INTEGER," +
                    "lang_id_fk TEXT,FOREIGN KEY(lang_id_fk) REFERENCES locale_config(lang_id))")

            // Creating index
            it.execSQL("CREATE INDEX IF NOT EXISTS index_translation ON translation (key, type, lang_id_fk)")
        }
    }

    /**
     * Keeps no old data: every table is dropped and rebuilt, so stored translations and the user
     * UUID are lost on any version change.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.let {
            // Drop old version tables
            it.execSQL("DROP TABLE IF EXISTS translation")
            // translation is dropped before locale_config because its lang_id_fk column references
            // locale_config.
            it.execSQL("DROP TABLE IF EXISTS locale_config")
            it.execSQL("DROP TABLE IF EXISTS global_config")
        }

        // Create tables again
        onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase?) {
        db?.let {
            it.disableWriteAheadLogging()
        }
        super.onOpen(db)
    }

    override fun getAvailableLocales(): Array<String> {
        // use closes the query result after mapping, even when the Mapper throws, so no result is
        // left open.
        return readableDatabase.getAvailableLocales().use {
            mapper.parseToAvailableLocales(it)
        }.also {
            Logger.printDebug(LogType.LOKALISE_SQLITE, "Available locales --> ${it.contentToString()}")
        }
    }

    /**
     * Locks on this DAO, as getDefaultTranslation does; the other methods take no lock.
     */
    @Synchronized
    override fun getTranslationsContainsLang(key: String, type: Int, langId: String): Array<SdkTranslation> {
        Logger.printDebug(LogType.LOKALISE_SQLITE,"Try to return list translations by '$langId', 'key=$key', 'type=$type")

        // The key, type and langId arguments match the columns of index_translation created in
        // onCreate.
        return readableDatabase.getTranslations(key, type, langId)
            .use {
                mapper.parseToTranslations(it)
            }.also {
                Logger.printDebug(LogType.LOKALISE_SQLITE, "Translations --> ${it.contentToString()}")
            }
    }

    @Synchronized
    override fun getDefaultTranslation(key: String, type: Int): SdkTranslation? {
        Logger.printDebug(LogType.LOKALISE_SQLITE, "Get default translation(key='$key', type='$type')")

        return readableDatabase.getDefaultTranslation(key, type)
            .use {
                mapper.parseToTranslation(it)
            }.also {
                Logger.printDebug(LogType.LOKALISE_SQLITE, "Default translation --> $it")
            }
    }

    override fun getGlobalConfig(): SdkGlobalConfig? {
        return readableDatabase.getGlobalConfig()
            .use {
                mapper.parseToGlobalConfigDataModel(it)
            }.also {
                Logger.printDebug(LogType.LOKALISE_SQLITE, "Global config --> $it")
            }
    }

    override fun saveAppVersion(version: String) {
        Logger.printDebug(LogType.LOKALISE_SQLITE, "Save app version")

        val globalConfig = getGlobalConfig()

        // Without a stored config there is no user UUID to key the update on, so the version is
        // dropped and only a debug line is logged.
        if (globalConfig == null) {
            Logger.printDebug(LogType.LOKALISE_SQLITE, "Failed saving last known app version")
        } else {
            writableDatabase.updateGlobalConfig(globalConfig.userUUID, version)
        }
    }

    override fun saveNewBundle(bundleId: Long, bundle: List<LanguageTranslations>): Boolean {
        Logger.printDebug(LogType.LOKALISE_SQLITE, "Save new bundle")

        val globalConfig = getGlobalConfig()

        // The let block ends in Unit, never null, so the run branch below fires only when no
        // global config was read.
        globalConfig?.let {
            val db = writableDatabase
            db.beginTransaction()
            try {
                // forEach is inline, so return false leaves saveNewBundle at once; each query runs
                // in its own nested transaction through executeQuery.
                insertNewData(it.userUUID, bundleId, bundle).forEach { query ->
                    if (!executeQuery(query)) {
                        // Returning here skips setTransactionSuccessful, so endTransaction rolls
                        // back the whole bundle, including queries that already succeeded.
                        return false
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } ?: run {
            Logger.printDebug(LogType.LOKALISE_SQLITE, "User UUID couldn't be read")
            return false
        }

        Logger.printDebug(LogType.LOKALISE_SQLITE, "New data was successfully saved")

        return true
    }

    override fun saveUserUUID(uuid: String) {
        Logger.printDebug(LogType.LOKALISE_SQLITE, "Save user UUID")
        writableDatabase.insertUserUUID(uuid)
    }

    /**
     * Wraps one statement in a transaction; any exception from execSQL is printed and reported as
     * false, and finally ends the transaction without success so it is rolled back.
     */
    private fun executeQuery(query: String): Boolean {
        writableDatabase.apply {
            beginTransaction()
            try {
                Logger.printDebug(LogType.LOKALISE_SQLITE, "Execute query: $query")
                execSQL(query)
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                endTransaction()
            }
        }
        return true
    }
}
