/*
 * Supplies the initial zero aspect-ratio state for rememberSaveable.
 */
package app.image

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun ZeroFloatStateFactory(): () -> MutableState<Float> = {
    val s = mutableStateOf(0f)
    s
}
