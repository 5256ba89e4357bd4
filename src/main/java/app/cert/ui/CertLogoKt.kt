/*
 * Chooses what the certificate logo badge shows from the enabled flag, the optional text and the
 * app variant, and hands the result to LogoBadge at 40dp.
 */
package app.cert.ui

import androidx.annotation.DrawableRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import auth.AuthModuleProvider
import logo.LogoBadge
import logo.LogoModel
import variant.AppVariant

@Composable
fun CertLogo(
    modifier: Modifier = Modifier,
    text: String?,
    enabled: Boolean,
    @DrawableRes id: Int = R.drawable.image_certlogin_logo,
    onClick: () -> Unit
) {
    // For example, text "2" with enabled false shows the text, while null text with enabled false
    // still falls back to the drawable.
    LogoBadge(
        size = 40.dp,
        // The text is shown only while disabled; otherwise the drawable is used
        model = text
            ?.takeIf { !enabled }
            ?.let(LogoModel::Text)
            ?: LogoModel.Drawable(
                id = id,
                tint = AuthModuleProvider.instance.variant
                    .takeIf {
                        // The drawable gets a theme tint only for the OFFICIAL and ZURICH
                        // variants; for any other variant its tint is null.
                        it == AppVariant.OFFICIAL ||
                            it == AppVariant.ZURICH
                    }
                    ?.let {
                        MaterialTheme.colorScheme.a
                    }
            ),
        tint = if (!enabled) {
            // enabled only selects the model and this tint; onClick is passed on unchanged either
            // way.
            Color.d
        } else {
            null
        },
        modifier = modifier,
        onClick = onClick
    )
}
