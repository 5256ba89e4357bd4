// Stand-in for the Lokalise SDK (not served): a row of the global_config table.
package com.lokalise.sdk.storage.sqlite.model

data class SdkGlobalConfig(val userUUID: String, val bundleId: Long, val lastKnownAppVersion: String?)
