// Stand-in for the Lokalise SDK (not served): the translations store that the project's
// SdkDbDaoImpl implements.
package com.lokalise.sdk.storage.sqlite

import com.lokalise.sdk.api.poko.LanguageTranslations
import com.lokalise.sdk.storage.sqlite.model.SdkGlobalConfig
import com.lokalise.sdk.storage.sqlite.model.SdkTranslation

interface SdkDbDao {
    fun getAvailableLocales(): Array<String>
    fun getTranslationsContainsLang(key: String, type: Int, langId: String): Array<SdkTranslation>
    fun getDefaultTranslation(key: String, type: Int): SdkTranslation?
    fun getGlobalConfig(): SdkGlobalConfig?
    fun saveAppVersion(version: String)
    fun saveNewBundle(bundleId: Long, bundle: List<LanguageTranslations>): Boolean
    fun saveUserUUID(uuid: String)
}
