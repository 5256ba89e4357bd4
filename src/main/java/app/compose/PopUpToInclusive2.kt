/*
 * Makes a popUpTo call inclusive, so the target destination is popped as well.
 */
package app.compose

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
  override fun invoke(popupTo: PopUpToBuilder) {
    popupTo.inclusive = true
  }
}
