package app.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Sets b to false; popUpToInclusiveSetter is the same with true.
 */
val popUpToNotInclusiveSetter: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.b = false
}
