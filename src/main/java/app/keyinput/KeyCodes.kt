package app.keyinput

/**
 * The low half is always UNKNOWN (0), e.g. 19 packs to 81604378624.
 */
fun fromNativeCode(code: Int): KeyCode {
    return KeyCode(packCode(code, KeyCode.UNKNOWN))
}

// Native key code goes into the upper 32 bits, the lower 32 bits hold the second value.
private fun packCode(
    high: Int,
    low: Int,
): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFF_FFFFL)
