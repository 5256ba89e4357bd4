package app.navigation2

import androidx.navigation.PopUpToBuilder

object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        // Sets only inclusive to false and touches no other builder field.
        popUpToBuilder.inclusive = false
    }
}
