package app.display

import p1.d_2

/**
 * Equality compares both the code and the image vector.
 */
data class ScreenDisplayCode(val code: String, val imageVector: d_2) {
}
