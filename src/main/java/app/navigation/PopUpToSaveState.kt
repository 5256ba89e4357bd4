/*
 * Makes a popUpTo save the popped entries' state for later restore.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.saveState = true
    }
}
