/*
 * Wraps an Android KeyEvent in an inline value class with a readable toString.
 */
package app.keyinput

import android.view.KeyEvent

@JvmInline
value class KeyEventWrapper(
    val keyEvent: KeyEvent,
) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$keyEvent)"
}
