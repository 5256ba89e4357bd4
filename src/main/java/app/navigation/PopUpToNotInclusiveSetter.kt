package app.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Sets inclusive to false; popUpToInclusiveSetter is the same with true.
 */
val popUpToNotInclusiveSetter: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = false
}
