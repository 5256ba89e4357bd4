package s0

import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.Modifier

/** foundation.layout's window-insets padding under its short name: the keyboard's insets. */
object R0_2 {
    fun a(modifier: Modifier) = modifier.imePadding()
}
