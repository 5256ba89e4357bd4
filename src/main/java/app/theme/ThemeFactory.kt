package app.theme

import app.ui.resolution.Acquisition
import config.Configuration
import graphics.Color2
import graphics.ColorConverter
import helpers.RememberHelper
import material.ColorValue
import material.ThemeLocals
import tokens.PaletteRegistry

class ThemeFactory {
    /**
     * Each call builds a new helper around the given configuration.
     */
    fun createThemeState(configuration: Configuration): RememberHelper {
        return RememberHelper(configuration)
    }

    companion object {

        /**
         * The slots are filled by position, so this order must match the parameters of ColorValue.
         */
        fun lightColorScheme(
            primary: Long = ColorConverter.fromArgbLong(4278222847L),
            primaryVariant: Long = Color2.withAlpha(0.15f, ColorConverter.fromArgbLong(4283803390L)),
            secondary: Long = ColorConverter.fromArgbLong(4283803390L)
        ): ColorValue {
            // primary is passed in two slots. Overriding it changes both.
            return ColorValue(
                primary,
                ColorConverter.fromArgbLong(4294967295L),
                primaryVariant,
                secondary,
                PaletteRegistry.inversePrimary,
                ColorConverter.fromArgbLong(4286561534L),
                ColorConverter.fromArgbLong(4278657102L),
                Color2.withAlpha(0.3f, ColorConverter.fromArgbLong(4283803390L)),
                ColorConverter.fromArgbLong(4286561534L),
                PaletteRegistry.tertiary,
                PaletteRegistry.onTertiary,
                PaletteRegistry.tertiaryContainer,
                PaletteRegistry.onTertiaryContainer,
                ColorConverter.fromArgbLong(4279242770L),
                ColorConverter.fromArgbLong(4294967295L),
                ColorConverter.fromArgbLong(4279242770L),
                ColorConverter.fromArgbLong(4294967295L),
                ColorConverter.fromArgbLong(4280296230L),
                Color2.withAlpha(0.8f, ColorConverter.fromArgbLong(4290957275L)),
                primary,
                PaletteRegistry.inverseSurface,
                PaletteRegistry.inverseOnSurface,
                ColorConverter.fromArgbLong(4294916912L),
                ColorConverter.fromArgbLong(4294967295L),
                ColorConverter.fromArgbLong(4280749838L),
                ColorConverter.fromArgbLong(4294967295L),
                PaletteRegistry.outline,
                PaletteRegistry.outlineVariant,
                PaletteRegistry.scrim,
                PaletteRegistry.surfaceBright,
                PaletteRegistry.surfaceContainer,
                PaletteRegistry.surfaceContainerHigh,
                PaletteRegistry.surfaceContainerHighest,
                PaletteRegistry.surfaceContainerLow,
                PaletteRegistry.surfaceContainerLowest,
                PaletteRegistry.surfaceDim
            )
        }

        /**
         * The arguments to createColorScheme are not in parameter order. The tertiary variants and
         * the background pair come before secondary.
         */
        fun darkColorScheme(
            primary: Long = ColorConverter.fromArgbLong(4278222847L),
            onPrimary: Long = ColorConverter.fromArgbLong(4294967295L),
            primaryVariant: Long = Color2.withAlpha(0.3f, ColorConverter.fromArgbLong(4283803390L)),
            onPrimaryVariant: Long = ColorConverter.fromArgbLong(4278210985L),
            secondary: Long = ColorConverter.fromArgbLong(4294112759L),
            onSecondary: Long = ColorConverter.fromArgbLong(4279242770L),
            secondaryVariant: Long = ColorConverter.fromArgbLong(4294112759L),
            onSecondaryVariant: Long = ColorConverter.fromArgbLong(4279242770L),
            tertiary: Long = ColorConverter.fromArgbLong(4294967295L),
            onTertiary: Long = Color2.withAlpha(0.8f, ColorConverter.fromArgbLong(4283058766L)),
            tertiaryVariant: Long = ColorConverter.fromArgbLong(4278210985L),
            onTertiaryVariant: Long = ColorConverter.fromArgbLong(4294967295L),
            background: Long = Color2.withAlpha(0.25f, ColorConverter.fromArgbLong(4286561534L)),
            onBackground: Long = ColorConverter.fromArgbLong(4278210985L),
            backgroundVariant: Long = ColorPalette.primaryGreen,
            onBackgroundVariant: Long = ColorPalette.secondaryBlue
        ): ColorValue {
            // The last argument is the bit mask of the scheme arguments left at their defaults.
            return ThemeLocals.createColorScheme(primary, onPrimary, primaryVariant, onPrimaryVariant, tertiaryVariant, onTertiaryVariant, background, onBackground, secondary, onSecondary, secondaryVariant, onSecondaryVariant, tertiary, onTertiary, backgroundVariant, ColorPalette.tertiaryPurple, onBackgroundVariant, ColorPalette.primaryGreen, -63431152)
        }

        /**
         * Defaults are evaluated only when the caller omits that argument.
         */
        fun brandColors(
            primary: Long = ColorConverter.fromArgbLong(4279242770L),
            secondary: Long = Color2.withAlpha(0.3f, ColorConverter.fromArgbLong(4283803390L))
        ): Acquisition {
            ColorConverter.fromArgbLong(4294967295L)
            ColorConverter.fromArgbLong(4294967295L)
            // Seven positional slots. Only the first comes from an argument; the rest are fixed.
            return Acquisition(
                primary,
                ColorPalette.primaryGreen,
                ColorPalette.accentRed,
                ColorConverter.fromArgbLong(4286568083L),
                Color2.withAlpha(0.1f, ColorConverter.fromArgbLong(4286568083L)),
                ColorPalette.neutralGray,
                ColorConverter.fromArgbLong(4286548114L)
            )
        }

        /**
         * Several defaults read ColorPalette, so the first call without those arguments triggers
         * ColorPalette initialization.
         */
        fun darkBrandColors(
            primary: Long = ColorPalette.primaryGreen,
            secondary: Long = ColorPalette.tertiaryPurple,
            accent: Long = ColorConverter.fromArgbLong(4278223133L),
            success: Long = Color2.withAlpha(0.1f, ColorConverter.fromArgbLong(4278233680L)),
            warning: Long = ColorConverter.fromArgbLong(4279242539L),
            info: Long = ColorConverter.fromArgbLong(4294967295L),
            onSuccess: Long = ColorConverter.fromArgbInt(1297458942),
            onWarning: Long = ColorConverter.fromArgbLong(4294967295L),
            onAccent: Long = ColorConverter.fromArgbLong(4289574333L)
        ): Acquisition {
            // Order differs from the parameter list: warning goes first, then primary, secondary,
            // accent and success. The sixth slot is always neutralGray, and onAccent is last.
            return Acquisition(warning, primary, secondary, accent, success, ColorPalette.neutralGray, onAccent)
        }
    }
}
