/*
 * Value holder for a screen's density, width and height, with equality and hashing by value rather
 * than by identity.
 */
package app.brimelio

class ScreenSizeInfo(
    public val density: Float,
    public val width: Int,
    public val height: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSizeInfo) return false

        if (width != other.width) return false
        if (height != other.height) return false
        // Float compareTo treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
        // ==, so equals stays consistent with density.hashCode.
        if (density.compareTo(other.density) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrimeLioScreenSizeInfo(width=$width, height=$height, density=$density)"
    }
}
