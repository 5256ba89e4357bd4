/*
 * Makes popUpTo inclusive, so the target entry is popped too.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

val PopUpToInclusiveAlt: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
