/*
 * Marks popped entries' state as saved so a later restoreState navigation can bring it back.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToSaveStateLambda : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }
}
