/*
 * Defines preview and regular key event callbacks on a Compose delegatable node, each returning a
 * Boolean.
 */
package app.keyinput

import androidx.compose.ui.node.DelegatableNode as Delegatable

import android.view.KeyEvent

interface KeyInputHandler :
    Delegatable {
    fun onPreviewKeyEvent(keyEvent: KeyEvent): Boolean

    fun onKeyEvent(keyEvent: KeyEvent): Boolean
}
