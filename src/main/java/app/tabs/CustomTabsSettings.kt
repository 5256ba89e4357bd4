/*
 * Settings holder whose default colour scheme passes null for both ColorSchemeParams arguments.
 */
package app.tabs

import theme.ColorSchemeParams

data class CustomTabsSettings(
    val colorSchemeParams: ColorSchemeParams = ColorSchemeParams(null, null),
)
