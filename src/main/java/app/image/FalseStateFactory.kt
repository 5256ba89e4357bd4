/*
 * Supplies the initial false visibility state for rememberSaveable.
 */
package app.image

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun FalseStateFactory(): () -> MutableState<Boolean> = {
    val created = mutableStateOf(false)
    created
}
