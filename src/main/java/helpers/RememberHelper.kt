package helpers

import android.content.res.Configuration

/**
 * Theme state that ThemeFactory.createThemeState builds around a configuration.
 */
class RememberHelper(val configuration: Configuration)
