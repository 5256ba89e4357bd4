/*
 * Keeps the arguments of a text-button row and redraws it through
 * AddressFormScreens.ShowTextButton each time it is invoked with a Composer.
 */
package app.address.acquisition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ActionRowLambda(
    private val title: String,
    private val message: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The stored changedFlags are passed on with the lowest bit set, and the changed argument
        // of invoke is not used.
        AddressFormScreens.ShowTextButton(
            title,
            message,
            enabled,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
