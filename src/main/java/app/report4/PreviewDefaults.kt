package app.report4

import com.vladsch.flexmark.util.data.NotNullValueSupplier
import java.util.Locale

/** The report locale when the options set none: the device's. */
class PreviewDefaults : NotNullValueSupplier<Locale> {
    override fun get(): Locale = Locale.getDefault()
}
