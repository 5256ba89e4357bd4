// Stand-in for the Lokalise SDK (not served): one translated string of a bundle's language.
package com.lokalise.sdk.api.poko

data class Translation(val key: String, val value: String, val type: Int)
