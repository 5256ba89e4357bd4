/*
 * A no-argument callback that resets the shared promo text to empty.
 */
package app.promo

import androidx.compose.runtime.MutableState

class ClearInputAction(val promoInputText: MutableState<String>) : () -> Unit {

    override fun invoke() {
        promoInputText.value = ""
    }
}
