/*
 * Builds Material 3 light and dark color schemes and two ResolutionTheme brand color sets from
 * fixed defaults that callers can partly override. It also wraps a Configuration in a
 * RememberHelper. The builders live in the companion, so they need no ThemeFactory instance, and
 * each call returns a new object. Some defaults and fixed roles read ColorPalette, so the first
 * such call also initializes that object.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import app.ui.resolution.ResolutionTheme
import android.content.res.Configuration
import helpers.RememberHelper

class ThemeFactory {
    /**
     * Builds a new RememberHelper on every call and caches nothing.
     */
    fun createThemeState(configuration: Configuration): RememberHelper {
        return RememberHelper(configuration)
    }

    /**
     * These are called on the class itself, as ThemeFactory.lightColorScheme() and so on, and they
     * keep no state between calls.
     */
    companion object {

        /**
         * Light Material scheme; the roles not set here keep Material's light defaults, and
         * surfaceTint follows primary.
         */
        fun lightColorScheme(
            primary: Color = Color(4278222847L),
            primaryContainer: Color = Color(4283803390L).copy(alpha = 0.15f),
            onPrimaryContainer: Color = Color(4283803390L)
        ): ColorScheme {
            // Only primary, primaryContainer and onPrimaryContainer can be overridden, and every
            // other role set here is fixed. The error and errorContainer literals are written out
            // here and not read from ColorPalette, so this function never initializes
            // ColorPalette.
            return androidx.compose.material3.lightColorScheme(
                primary = primary,
                onPrimary = Color(4294967295L),
                primaryContainer = primaryContainer,
                onPrimaryContainer = onPrimaryContainer,
                secondary = Color(4286561534L),
                onSecondary = Color(4278657102L),
                secondaryContainer = Color(4283803390L).copy(alpha = 0.3f),
                onSecondaryContainer = Color(4286561534L),
                background = Color(4279242770L),
                onBackground = Color(4294967295L),
                surface = Color(4279242770L),
                onSurface = Color(4294967295L),
                surfaceVariant = Color(4280296230L),
                onSurfaceVariant = Color(4290957275L).copy(alpha = 0.8f),
                surfaceTint = primary,
                error = Color(4294916912L),
                onError = Color(4294967295L),
                errorContainer = Color(4280749838L),
                onErrorContainer = Color(4294967295L),
            )
        }

        /**
         * Dark Material scheme; the roles not set here keep Material's dark defaults.
         */
        fun darkColorScheme(
            primary: Color = Color(4278222847L),
            onPrimary: Color = Color(4294967295L),
            primaryContainer: Color = Color(4283803390L).copy(alpha = 0.3f),
            onPrimaryContainer: Color = Color(4278210985L),
            secondary: Color = Color(4294112759L),
            onSecondary: Color = Color(4279242770L),
            secondaryContainer: Color = Color(4294112759L),
            onSecondaryContainer: Color = Color(4279242770L),
            background: Color = Color(4294967295L),
            onBackground: Color = Color(4283058766L).copy(alpha = 0.8f),
            surface: Color = Color(4278210985L),
            onSurface: Color = Color(4294967295L),
            surfaceVariant: Color = Color(4286561534L).copy(alpha = 0.25f),
            onSurfaceVariant: Color = Color(4278210985L),
            error: Color = ColorPalette.primaryGreen,
            errorContainer: Color = ColorPalette.secondaryBlue
        ): ColorScheme {
            // onError and onErrorContainer always come from ColorPalette, so even a call that
            // supplies every argument reads that object. The error and errorContainer defaults
            // also read it when they are left out.
            return androidx.compose.material3.darkColorScheme(
                primary = primary,
                onPrimary = onPrimary,
                primaryContainer = primaryContainer,
                onPrimaryContainer = onPrimaryContainer,
                secondary = secondary,
                onSecondary = onSecondary,
                secondaryContainer = secondaryContainer,
                onSecondaryContainer = onSecondaryContainer,
                background = background,
                onBackground = onBackground,
                surface = surface,
                onSurface = onSurface,
                surfaceVariant = surfaceVariant,
                onSurfaceVariant = onSurfaceVariant,
                error = error,
                onError = ColorPalette.tertiaryPurple,
                errorContainer = errorContainer,
                onErrorContainer = ColorPalette.primaryGreen,
            )
        }

        /**
         * Brand colors that go with the light scheme.
         */
        fun brandColors(
            btnBg: Color = Color(4279242770L),
            panelBg: Color = Color(4283803390L).copy(alpha = 0.3f)
        ): ResolutionTheme {
            // Only btnBg and panelBg can be overridden. error and onError always read
            // ColorPalette, so every call touches that object. onSuccess is the success color at
            // 10% alpha.
            return ResolutionTheme(
                btnBg = btnBg,
                btnOnBg = Color(4294967295L),
                panelBg = panelBg,
                panelOnBg = Color(4294967295L),
                error = ColorPalette.primaryGreen,
                onError = ColorPalette.accentRed,
                success = Color(4286568083L),
                onSuccess = Color(4286568083L).copy(alpha = 0.1f),
                outline = Color(4286548114L)
            )
        }

        /**
         * Brand colors that go with the dark scheme. Several defaults read ColorPalette, so the
         * first call without those arguments triggers ColorPalette initialization.
         */
        fun darkBrandColors(
            error: Color = ColorPalette.primaryGreen,
            onError: Color = ColorPalette.tertiaryPurple,
            success: Color = Color(4278223133L),
            onSuccess: Color = Color(4278233680L).copy(alpha = 0.1f),
            btnBg: Color = Color(4279242539L),
            btnOnBg: Color = Color(4294967295L),
            panelBg: Color = Color(1297458942),
            panelOnBg: Color = Color(4294967295L),
            outline: Color = Color(4289574333L)
        ): ResolutionTheme {
            // This positional call depends on ResolutionTheme's parameters running btnBg, btnOnBg,
            // panelBg, panelOnBg, error, onError, success, onSuccess, outline, the order
            // brandColors names them in. The panelBg default has no L suffix, so it goes through
            // Color's Int overload and not the Long one.
            return ResolutionTheme(btnBg, btnOnBg, panelBg, panelOnBg, error, onError, success, onSuccess, outline)
        }
    }
}
