/*
 * Wraps composable content in a Material theme and a brand palette chosen per build flavor.
 * BrandResolutionPicker switches on the current flavor and hands per-flavor schemes and palettes
 * to ResolutionPicker. ResolutionPicker picks one of each pair from its flag and installs them
 * through MaterialTheme and LocalScreenResolution. ResolutionSection derives that flag from the
 * system theme and a logger setting and also sets the system bars. ResolutionPanel passes its flag
 * through and lays children out in a spaced column.
 */
package app.ui.resolution

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.build.Flavor
import app.colors.LoggerHolder
import app.colors.SystemBars
import androidx.compose.foundation.isSystemInDarkTheme as isDarkTheme
import app.theme.ThemeFactory
import typography.Typography as AppTypography

/**
 * True selects the first scheme and palette and false the second; with the defaults, true means
 * the light scheme and false the dark one. Every other parameter has a default, so callers
 * override only the slots they need.
 */
@Composable
fun ResolutionPicker(
    enabled: Boolean,
    colorsOne: ColorScheme = ThemeFactory.lightColorScheme(),
    colorsTwo: ColorScheme = ThemeFactory.darkColorScheme(),
    shapeOne: ResolutionTheme = ThemeFactory.brandColors(),
    shapeTwo: ResolutionTheme = ThemeFactory.darkBrandColors(),
    layout: Typography = AppTypography.typography,
    content: @Composable () -> Unit,
) {
    // Both picks use the same flag, so a scheme and a palette from different modes are never
    // mixed.
    val colors = if (enabled) colorsOne else colorsTwo
    val theme = if (enabled) shapeOne else shapeTwo
    // One 4 dp rounded shape fills all five Shapes slots, so every component size gets the same
    // corners.
    val shape = RoundedCornerShape(4.dp)

    MaterialTheme(
        colorScheme = colors,
        shapes = Shapes(shape, shape, shape, shape, shape),
        typography = layout
    ) {
        // Content inside this block reads the chosen palette through currentScreenResolution,
        // while code outside it gets the default dark brand palette.
        CompositionLocalProvider(LocalScreenResolution provides theme) {
            content()
        }
    }
}

/**
 * Chooses overrides from Flavor.current; for any flavor not listed, the empty else branch composes
 * nothing, so content is not shown.
 */
@Composable
fun BrandResolutionPicker(
    enabled: Boolean,
    content: @Composable () -> Unit,
) {
    when (Flavor.current) {
        // These two flavors share one set of overrides: both schemes use the same primary and
        // onPrimaryContainer and differ only in primaryContainer, and both palettes use the same
        // backgrounds.
        Flavor.PROTOS, Flavor.SURVEYTECH -> {
            ResolutionPicker(
                enabled = enabled,
                colorsOne = ThemeFactory.lightColorScheme(
                    primary = Color(0xFFEE5A1B),
                    primaryContainer = Color(0xFFFBE9E4),
                    onPrimaryContainer = Color(0xFFEE5A1B)
                ),
                colorsTwo = ThemeFactory.darkColorScheme(
                    primary = Color(0xFFEE5A1B),
                    primaryContainer = Color(0xFF250E04),
                    onPrimaryContainer = Color(0xFFEE5A1B)
                ),
                shapeOne = ThemeFactory.brandColors(
                    btnBg = Color(0xFF06080D),
                    panelBg = Color(0xFF062348)
                ),
                shapeTwo = ThemeFactory.darkBrandColors(
                    btnBg = Color(0xFF06080D),
                    panelBg = Color(0xFF062348)
                ),
                content = content
            )
        }

        // No overrides, so this flavor gets the stock ThemeFactory schemes and palettes.
        Flavor.OFFICIAL -> {
            ResolutionPicker(
                enabled = enabled,
                content = content,
            )
        }

        // The second scheme sets no primaryContainer, so that slot keeps the darkColorScheme
        // default.
        Flavor.FEDERPOL -> {
            ResolutionPicker(
                enabled = enabled,
                colorsOne = ThemeFactory.lightColorScheme(
                    primary = Color(0xFF205CFF),
                    primaryContainer = Color(0xFF100F2B),
                    onPrimaryContainer = Color(0xFF007AFE)
                ),
                colorsTwo = ThemeFactory.darkColorScheme(
                    primary = Color(0xFF09177E),
                    onPrimaryContainer = Color(0xFF205CFF)
                ),
                shapeOne = ThemeFactory.brandColors(
                    btnBg = Color(0xFF06080D),
                    panelBg = Color(0xFF062348)
                ),
                shapeTwo = ThemeFactory.darkBrandColors(
                    btnBg = Color(0xFF1C1936),
                    panelBg = Color(0xFF151835)
                ),
                content = content
            )
        }

        // Here too the second scheme leaves primaryContainer at its default; within each scheme,
        // primary and onPrimaryContainer share one value.
        Flavor.GIUFFRE -> {
            ResolutionPicker(
                enabled = enabled,
                colorsOne = ThemeFactory.lightColorScheme(
                    primary = Color(0xFF00A1E1),
                    primaryContainer = Color(0xFF072733),
                    onPrimaryContainer = Color(0xFF00A1E1)
                ),
                colorsTwo = ThemeFactory.darkColorScheme(
                    primary = Color(0xFF033575),
                    onPrimaryContainer = Color(0xFF033575)
                ),
                shapeOne = ThemeFactory.brandColors(
                    btnBg = Color(0xFF03091B),
                    panelBg = Color(0xFF11243F)
                ),
                shapeTwo = ThemeFactory.darkBrandColors(
                    btnBg = Color(0xFF072766),
                    panelBg = Color(0xFF073F86)
                ),
                content = content
            )
        }

        // Only this branch also overrides background, and it does so in the second scheme.
        Flavor.CAMCOMRF -> {
            ResolutionPicker(
                enabled = enabled,
                colorsOne = ThemeFactory.lightColorScheme(
                    primary = Color(0xFF4FB0FF),
                    primaryContainer = Color(0xFF02142A),
                    onPrimaryContainer = Color(0xFF4FB0FF)
                ),
                colorsTwo = ThemeFactory.darkColorScheme(
                    primary = Color(0xFF4FB0FF),
                    primaryContainer = Color(0xFFDFF3FF),
                    onPrimaryContainer = Color(0xFF4FB0FF),
                    background = Color(0xFFE2E8EE)
                ),
                shapeOne = ThemeFactory.brandColors(
                    btnBg = Color(0xFF06080D),
                    panelBg = Color(0xFF1C1936)
                ),
                shapeTwo = ThemeFactory.darkBrandColors(
                    btnBg = Color(0xFF1C1936),
                    panelBg = Color(0xFF151835)
                ),
                content = content
            )
        }

        // Only the second scheme and palette are overridden, so with enabled true this flavor
        // falls back to the default light scheme and palette.
        Flavor.ZURICH -> {
            ResolutionPicker(
                enabled = enabled,
                colorsTwo = ThemeFactory.darkColorScheme(
                    primary = Color(0xFF2167AE),
                    onPrimary = Color(0xFFFFFFFF),
                    primaryContainer = Color(0xFFF4F9FC),
                    onPrimaryContainer = Color(0xFF1C529E),
                    secondary = Color(0xFFFFFFFF),
                    onSecondary = Color(0xFF23366F),
                    secondaryContainer = Color(0xFFFFFFFF),
                    onSecondaryContainer = Color(0xFF23366F),
                    background = Color(0xFFECEEEF),
                    onBackground = Color(0xFF23366F),
                    surface = Color(0xFF5495CF),
                    onSurface = Color(0xFFFFFFFF),
                    surfaceVariant = Color(0xFFF4F9FC),
                    onSurfaceVariant = Color(0xFF5495CF),
                    error = Color(0xFFCB4B40),
                    errorContainer = Color(0xFFFFE3E1),
                ),
                shapeTwo = ThemeFactory.darkBrandColors(
                    error = Color(0xFFCB4B40),
                    onError = Color(0xFFFFE3E1),
                    success = Color(0xFF428351),
                    onSuccess = Color(0xFFE4EEE6),
                    btnBg = Color(0xFF2167AE),
                    btnOnBg = Color(0xFFFFFFFF),
                    panelBg = Color(0xFF23366F),
                    panelOnBg = Color(0xFFFFFFFF),
                    outline = Color(0xFFDDE4E3)
                ),
                content = content
            )
        }

        else -> {
        }
    }
}

// Resolution Section
@Composable
fun ResolutionSection(
    enabled: Boolean = isDarkTheme(),
    style: Color? = null,
    content: @Composable () -> Unit,
) {
    // The expression reduces to logger || !dark. Example: with system dark and logger false it
    // gives !(!false && true) = false; with logger true or a light system it gives true. A false
    // enabled always yields false.
    val lightMode = if (enabled) {
        !(!LoggerHolder.logger && isDarkTheme())
    } else {
        false
    }
    // The same flag both picks the palette and is passed to SystemBars as lightBars, with style
    // forwarded as the status color even when it is null.
    BrandResolutionPicker(lightMode) {
        SystemBars(
            lightBars = lightMode,
            statusColor = style,
            content = content
        )
    }
}

/**
 * Unlike ResolutionSection, this passes enabled straight through, so with the default a dark
 * system theme selects the first scheme. The column is padded by paddingDp on every side, with
 * spacingDp between children and the group placed by verticalAlignment.
 */
@SuppressLint("ComposableNaming")
@Composable
fun ResolutionPanel(
    enabled: Boolean = isDarkTheme(),
    paddingDp: Float = 0f,
    spacingDp: Float = 16f,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable () -> Unit,
) {
    BrandResolutionPicker(enabled) {
        Column(
            modifier = Modifier.padding(paddingDp.dp),
            verticalArrangement = Arrangement.spacedBy(spacingDp.dp, verticalAlignment),
            horizontalAlignment = horizontalAlignment
        ) {
            content()
        }
    }
}
