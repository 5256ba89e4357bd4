package app.capture

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt
import app.media.ScreenResolutionInfo
import logging.Logger
import logging.info

/**
 * Provides configuration for the encoder based on the metrics.
 */
class ScreenConfigProvider(
    private val session: ScreenRecorder
): () -> ScreenResolutionInfo {

    override fun invoke(): ScreenResolutionInfo {
        val context = session.service

        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics include the system bars, so the whole physical screen is measured.
        wm.defaultDisplay.getRealMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // The ratios are fractional, and the smaller of these two ratios is below 1 and goes unused.
        // For 1080x2400, height/width is about 2.22, giving 720x1600.
        val proportionHeight = height.toFloat() / width
        val proportionWidth = width.toFloat() / height
        val dpi = metrics.densityDpi
        // The shorter side is scaled to 720 px, the longer one by the ratio
        val widthBaseline: Int =
            if (height > width) 720
            else (720 * proportionWidth).roundToInt()
        val heightBaseline: Int =
            if (height > width) (720 * proportionHeight).roundToInt()
            else 720
        // Density is passed as read, not scaled with the new size.
        val info = ScreenResolutionInfo(widthBaseline, heightBaseline, dpi);
        Logger.info(info.toString());
        return info
    }
}
