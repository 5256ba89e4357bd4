// Stand-in for the Lokalise SDK (not served): a row of the translation table.
package com.lokalise.sdk.storage.sqlite.model

data class SdkTranslation(val key: String, val value: String, val type: Int, val langId: String)
