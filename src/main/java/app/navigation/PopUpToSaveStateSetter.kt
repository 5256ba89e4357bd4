package app.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Sets saveState to true on the builder.
 */
val popUpToSaveStateSetter: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.saveState = true
}
