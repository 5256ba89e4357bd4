package app.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Sets inclusive to true; popUpToNotInclusiveSetter is the same with false.
 */
val popUpToInclusiveSetter: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = true
}
