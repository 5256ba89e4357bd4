/*
 * Wraps a packed Long key code. fromNativeCode builds each constant by putting the Android code in
 * the upper 32 bits and UNKNOWN (0) in the lower 32 bits.
 */
package app.keyinput

@JvmInline
value class KeyCode(val code: Long) {
    override fun toString(): String {
        return "Key code: $code"
    }

    companion object {
        const val UNKNOWN = 0
        /**
         * KEY_BACK holds 4 shl 32 = 17179869184, and toString prints that whole Long.
         */
        val KEY_BACK = fromNativeCode(4)
        val KEY_DPAD_UP = fromNativeCode(19)
        val KEY_DPAD_DOWN = fromNativeCode(20)
        val KEY_DPAD_LEFT = fromNativeCode(21)
        val KEY_DPAD_RIGHT = fromNativeCode(22)
        val KEY_DPAD_CENTER = fromNativeCode(23)
        val KEY_TAB = fromNativeCode(61)
        val KEY_ENTER = fromNativeCode(66)
        val KEY_ESCAPE = fromNativeCode(111)
        val KEY_PAGE_UP = fromNativeCode(92)
        val KEY_PAGE_DOWN = fromNativeCode(93)
        val KEY_NUMPAD_ENTER = fromNativeCode(160)
    }
}
