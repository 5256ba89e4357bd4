/*
 * Shared popUpTo block that only sets saveState, so popped entries keep their state to restore.
 */
package app.compose

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveLambda {
    val instance: (PopUpToBuilder) -> Unit = { it.saveState = true }
}
