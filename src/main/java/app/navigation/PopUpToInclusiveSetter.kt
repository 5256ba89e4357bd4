package app.navigation

import androidx.navigation.PopUpToBuilder

/**
 * Sets b to true; popUpToNotInclusiveSetter is the same with false.
 */
val popUpToInclusiveSetter: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.b = true
}
