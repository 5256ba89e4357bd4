/*
 * Pop-up settings that also remove the target destination and discard its saved state.
 */
package app.compose

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {

    override fun invoke(popupToBuilder: PopUpToBuilder) {
        popupToBuilder.apply {
            inclusive = true
            saveState = false
        }
    }

}
