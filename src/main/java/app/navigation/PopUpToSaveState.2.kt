/*
 * popUpTo callback that saves the state of every popped entry.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

internal val PopUpToSaveState: (PopUpToBuilder) -> Unit =  {
    it.saveState = true
}
