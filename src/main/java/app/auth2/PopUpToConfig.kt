/*
 * popUpTo settings that also remove the target destination and keep none of its state.
 */
package app.auth2

import androidx.navigation.PopUpToBuilder

object PopUpToConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
        it.saveState = false
    }
}
