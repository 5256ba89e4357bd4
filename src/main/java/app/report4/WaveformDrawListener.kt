/*
 * Draws a waveform bitmap from decoded amplitudes and resumes the waiting coroutine with it. Each
 * amplitude becomes a vertical round-capped bar, scaled against the largest amplitude and centred
 * vertically, over a light rounded background.
 */
package app.report4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import java.util.Collections
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaSuccessListener

internal class WaveformDrawListener<T : Any?>(
    private val continuation:
    CancellableContinuation<Bitmap>,
    private val width: Float,
    private val height: Float,
) : AmplitudaSuccessListener<T> {

    override fun onSuccess(result: AmplitudaResult<T>) {

        val amplitudes = result.amplitudesAsList()

        // Collections.max throws on an empty list, so amplitudes must be non-empty; the floor of 1
        // keeps the later division from dividing by zero when every amplitude is zero.
        var highestAmp = Collections.max(amplitudes).toInt()

        if (highestAmp < 1) {
            highestAmp = 1
        }

        val padding = 12
        // With height 100 the tallest bar is 68 px, spanning y 16 to 84.
        val newHeight = height - 32
        val amplitudesSize = amplitudes.size
        val availableWidth = width - padding * 2

        // Each amplitude gets an equal slot: with width 640 and 100 amplitudes, (640 - 24) / 100 =
        // 6.16 px, and bars are half that wide.
        val mWidth =
            availableWidth / amplitudesSize.toFloat()

        val widthAmps = 640

        val bitmap = Bitmap.createBitmap(
            widthAmps,
            100,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)

        val rect =
            RectF(0f, 0f, width, height)

        canvas.drawRoundRect(
            rect,
            8f,
            8f,
            Paint().apply {
                color = Color.parseColor("#FAFAFA")
                style = Paint.Style.FILL
                isAntiAlias = true
            }
        )

        val barWidth = mWidth / 2f

        val paint =
            Paint().apply {
                color =
                    Color.parseColor("#FF007FFF")
                style = Paint.Style.FILL
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                strokeWidth = barWidth
            }

        var i = 0

        for (amp in amplitudes) {

            val amplitudeHeight =
                (newHeight * amp) / highestAmp.toFloat()


            // The bar sits barWidth into its slot, shifted right by the padding.
            val x =
                i * mWidth + barWidth + padding

            canvas.drawLine(
                x,
                ((height / 2) - (amplitudeHeight / 2)),
                x,
                ((height / 2) - (amplitudeHeight / 2)) + amplitudeHeight,
                paint
            )
            i++
        }
        continuation.resume(bitmap)
    }
}
