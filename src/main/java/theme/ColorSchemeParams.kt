package theme

import androidx.browser.customtabs.CustomTabColorSchemeParams

/**
 * The custom tabs' toolbar colours (ARGB); null keeps the browser's own colour.
 */
data class ColorSchemeParams(val toolbarColor: Int?, val secondaryToolbarColor: Int?) {
    fun build(): CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder().apply {
        toolbarColor?.let(::setToolbarColor)
        secondaryToolbarColor?.let(::setSecondaryToolbarColor)
    }.build()
}
