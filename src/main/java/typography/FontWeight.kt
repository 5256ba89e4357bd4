/*
 * Pairs each app font weight with its Compose FontWeight value.
 */
package typography

import androidx.compose.ui.text.font.FontWeight as D_2

enum class FontWeight(val fontWeight: D_2) {
    Bold(D_2.Bold),
    SemiBold(D_2.SemiBold),
    Medium(D_2.Medium),
    Normal(D_2.Normal),
    Light(D_2.Light)
}
