package app.media

data class ScreenResolutionInfo(val width: Int, val height: Int, val density: Int) {
    // The frame rate is fixed, but it still counts towards the hash code and the string form.
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = result * 31 + height.hashCode()
        // FRAME_RATE is constant, so it changes every hash the same way and stays consistent with
        // the generated equals.
        result = result * 31 + FRAME_RATE.hashCode()
        return result * 31 + density.hashCode()
    }

    override fun toString(): String =
        "ScreenResolutionInfo(width=$width, height=$height, frameRate=$FRAME_RATE, density=$density)"

    private companion object {
        const val FRAME_RATE = 30f
    }
}
