/*
 * Marks the image visible and serves as the load success callback.
 */
package app.image

import androidx.compose.runtime.MutableState

internal fun SetTrueAction(isImageVisible: MutableState<Boolean>): () -> Unit = {
    isImageVisible.value = true
}
