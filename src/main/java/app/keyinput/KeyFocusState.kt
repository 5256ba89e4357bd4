/*
 * Exposes focus and enabled flags on a Compose delegatable modifier node.
 */
package app.keyinput

import androidx.compose.ui.node.DelegatableNode as Delegatable

internal interface KeyFocusState :
    Delegatable {
    val isFocused: Boolean
    val isEnabled: Boolean
}
