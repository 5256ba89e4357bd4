// Stand-in for the Lokalise SDK (not served): reads the rows of the queries in Queries.kt.
package com.lokalise.sdk.utils

import android.database.Cursor
import com.lokalise.sdk.storage.sqlite.model.SdkGlobalConfig
import com.lokalise.sdk.storage.sqlite.model.SdkTranslation

class Mapper {
    fun parseToAvailableLocales(cursor: Cursor): Array<String> =
        generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList().toTypedArray()

    fun parseToTranslations(cursor: Cursor): Array<SdkTranslation> =
        generateSequence { if (cursor.moveToNext()) translation(cursor) else null }.toList().toTypedArray()

    fun parseToTranslation(cursor: Cursor): SdkTranslation? = if (cursor.moveToFirst()) translation(cursor) else null

    fun parseToGlobalConfigDataModel(cursor: Cursor): SdkGlobalConfig? =
        if (cursor.moveToFirst()) SdkGlobalConfig(cursor.getString(0), cursor.getLong(1), cursor.getString(2)) else null

    private fun translation(cursor: Cursor) =
        SdkTranslation(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3))
}
