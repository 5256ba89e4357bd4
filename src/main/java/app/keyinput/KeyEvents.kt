/*
 * Converts an Android KeyEvent to a packed KeyCode, and its action to 2 for down, 1 for up and 0
 * otherwise.
 */
package app.keyinput

import android.view.KeyEvent

private const val ACTION_UNKNOWN = 0
private const val ACTION_KEY_UP = 1
private const val ACTION_KEY_DOWN = 2

fun KeyEvent.toKeyCode(): KeyCode = fromNativeCode(keyCode)

fun KeyEvent.toActionType(): Int =
    when (action) {
        KeyEvent.ACTION_DOWN -> ACTION_KEY_DOWN
        KeyEvent.ACTION_UP -> ACTION_KEY_UP
        else -> ACTION_UNKNOWN
    }
