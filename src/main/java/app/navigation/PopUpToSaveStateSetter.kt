package app.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Sets a to true on the builder.
 */
val popUpToSaveStateSetter: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.a = true
}
