/*
 * Makes a popUpTo also remove the target destination itself.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive3 : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
