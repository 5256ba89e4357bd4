/*
 * Builds the app's Material 3 typography from a custom font family loaded from resources.
 * produceFontFamily registers one Font per FontWeight entry, and typography then starts from
 * Material's default scale and copies each style with that family. Most styles also get fixed
 * sizes, weights and line heights. The display styles keep Material's metrics, and title large and
 * medium only swap the family. All other styles also get a centered, both-ends-trimmed line height
 * style and a zero baseline shift.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zendaren.android.R
import androidx.compose.material3.Typography as MaterialTypography
import androidx.compose.ui.text.font.FontWeight as D_2

object Typography {
    /**
     * Center alignment with Trim.Both removes the extra line-height space above the first line and
     * below the last line.
     */
    val defaultTextStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.Both)

    /**
     * Arguments are passed positionally, so their order must follow the Material Typography
     * constructor: display, headline, title, body, then label, each from large to small.
     */
    val typography = produceFontFamily().let { fontFamily ->
        val F_2 = MaterialTypography()
        MaterialTypography(
            F_2.displayLarge.textStyle(fontFamily),
            F_2.displayMedium.textStyle(fontFamily),
            F_2.displaySmall.textStyle(fontFamily),

            F_2.headlineLarge.textStyle(
                fontFamily,
                fontSize = 34.sp,
                fontWeight = D_2.ExtraBold,
                lineHeight = 45.sp
            ),
            F_2.headlineMedium.textStyle(
                fontFamily,
                fontSize = 24.sp,
                fontWeight = D_2.Bold,
                lineHeight = 30.sp
            ),
            F_2.headlineSmall.textStyle(
                fontFamily,
                fontSize = 20.sp,
                fontWeight = D_2.Bold,
                lineHeight = 26.sp
            ),

            F_2.titleLarge.withFontFamily(fontFamily),
            F_2.titleMedium.withFontFamily(fontFamily),
            F_2.titleSmall.textStyle(
                fontFamily,
                fontSize = 18.sp,
                fontWeight = D_2.Bold,
                lineHeight = 24.sp
            ),

            F_2.bodyLarge.textStyle(
                fontFamily,
                fontSize = 16.sp,
                fontWeight = D_2.Normal,
                lineHeight = 21.sp
            ),
            F_2.bodyMedium.textStyle(
                fontFamily,
                fontSize = 14.sp,
                fontWeight = D_2.Normal,
                lineHeight = 18.sp
            ),
            F_2.bodySmall.textStyle(
                fontFamily,
                fontSize = 12.sp,
                fontWeight = D_2.Normal,
                lineHeight = 16.sp
            ),

            F_2.labelLarge.textStyle(
                fontFamily,
                fontSize = 16.sp,
                fontWeight = D_2.SemiBold,
                lineHeight = 21.sp
            ),
            F_2.labelMedium.textStyle(
                fontFamily,
                fontSize = 14.sp,
                fontWeight = D_2.SemiBold,
                lineHeight = 18.sp
            ),
            F_2.labelSmall.textStyle(
                fontFamily,
                fontSize = 10.sp,
                fontWeight = D_2.Medium,
                lineHeight = 13.sp
            )
        )
    }

    // In the copies below, the last argument marks which of the other arguments replace the receiver's values.
    private fun TextStyle.textStyle(fontFamily: FontFamily): TextStyle =
        copy(fontFamily = fontFamily, baselineShift = BaselineShift(-0.0f), lineHeightStyle = defaultTextStyle)

    /**
     * Sets size, weight and line height explicitly while keeping every other attribute of the
     * Material default style.
     */
    private fun TextStyle.textStyle(
        fontFamily: FontFamily,
        fontSize: TextUnit,
        fontWeight: D_2,
        lineHeight: TextUnit
    ): TextStyle =
        copy(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, baselineShift = BaselineShift(-0.0f), lineHeight = lineHeight, lineHeightStyle = defaultTextStyle)

    /**
     * Only the family changes here, so these styles keep Material's own line height style and
     * baseline shift.
     */
    private fun TextStyle.withFontFamily(fontFamily: FontFamily): TextStyle =
        copy(fontFamily = fontFamily)

    /**
     * The when has no else, so a new FontWeight entry does not compile until it is given a font
     * resource. No Font is registered for ExtraBold, so headlineLarge relies on Compose's font
     * matching to pick one of the registered weights.
     */
    private fun produceFontFamily() = FontFamily(
        FontWeight.entries.map {
            Font(
                when (it) {
                    FontWeight.Bold -> R.font.signal_bold_o
                    FontWeight.Medium -> R.font.signal_medium_o
                    FontWeight.SemiBold -> R.font.signal_semi_bold_o
                    FontWeight.Normal -> R.font.signal_normal_o
                    FontWeight.Light -> R.font.signal_light_o
                },
                it.fontWeight,
            )
        }
    )
}
