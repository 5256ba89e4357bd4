/*
 * Returns a lambda that sets the given busy flag back to false.
 */
package app.camera.permission

import androidx.compose.runtime.MutableState

fun ClearFlagAction(
    isBusy: MutableState<Boolean>
): () -> Unit = { isBusy.value = false }
