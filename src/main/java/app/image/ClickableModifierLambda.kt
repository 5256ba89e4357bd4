/*
 * Makes a modifier clickable with the given callback.
 */
package app.image

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The wrapper is remembered per onClick, so a null onClick still gives a click target that does
 * nothing.
 */
internal fun ClickableModifierLambda(onClick: (() -> Unit)?): @Composable Modifier.() -> Modifier =
    {
        val callback = remember(onClick) { ClickCallbackInvoker(onClick) }
        clickable(
            onClick = callback
        )
    }
