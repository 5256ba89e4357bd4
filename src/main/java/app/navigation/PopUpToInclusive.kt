/*
 * Marks the popUpTo target itself for removal as well, not only the entries above it.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {

    override operator fun invoke(builder: PopUpToBuilder) {

        builder.inclusive = true

    }

}
