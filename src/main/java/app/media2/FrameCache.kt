package app.media2

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Full-size video frames keyed by path and time (extractScaledFrame), shared by a screen's
 * frame strips; the least recently used frames go first once maxFrames are kept.
 */
class FrameCache(maxFrames: Int = 30) {
    val cache = LruCache<String, Bitmap>(maxFrames)
}
