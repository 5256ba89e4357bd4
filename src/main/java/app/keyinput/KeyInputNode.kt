/*
 * Implements KeyInputHandler as a Compose modifier node that wraps each KeyEvent and forwards it
 * to its settable handlers.
 */
package app.keyinput

import android.view.KeyEvent

import androidx.compose.ui.Modifier

internal class KeyInputNode :
    Modifier.Node(),
    KeyInputHandler {
    internal var previewKeyHandler: ((KeyEventWrapper) -> Boolean)? = null
    internal var keyHandler: ((KeyEventWrapper) -> Boolean)? = null

    /**
     * With no handler set, false is returned.
     */
    override fun onPreviewKeyEvent(keyEvent: KeyEvent): Boolean = previewKeyHandler?.invoke(KeyEventWrapper(keyEvent)) ?: false

    override fun onKeyEvent(keyEvent: KeyEvent): Boolean = keyHandler?.invoke(KeyEventWrapper(keyEvent)) ?: false
}
