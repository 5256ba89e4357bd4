/*
 * popUpTo option that also removes the target destination itself.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

val PopUpToInclusive2: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
