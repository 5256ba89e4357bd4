package app.report4

import com.vladsch.flexmark.util.data.DataKey

/** The report's locale and the file provider authority that its file links name (ReportGenerator sets them). */
object RenderKeys {
    @JvmField
    val Locale = DataKey<java.util.Locale>("LOCALE", java.util.Locale.getDefault())

    @JvmField
    val FileProviderAuthority = DataKey<String>("FILES_AUTHORITY", "")
}
