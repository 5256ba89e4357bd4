/*
 * Logs a load failure and hides the image by clearing the visibility flag.
 */
package app.image

import androidx.compose.runtime.MutableState
import logging.Logger2

internal fun ImageErrorHandler(isImageVisible: MutableState<Boolean>): (Throwable) -> Unit =
    { throwable: Throwable ->
        Logger2.error(null, Logger2.tag(), throwable)
        isImageVisible.value = false
    }
