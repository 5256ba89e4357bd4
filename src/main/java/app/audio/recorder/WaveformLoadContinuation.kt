/*
 * Generates a waveform bitmap for the view model's audio file from its current color pair and
 * publishes the result to bitmapState; with no file set, the bitmap is cleared instead.
 */
package app.audio.recorder

import logging.Logger
import app.net.result.Outcome
import app.net.result.getOrNull

class WaveformLoadContinuation(
    private val owner: WaveformViewModel
) {
    suspend fun run() {
        val bitmapState = owner.bitmapState
        val file = owner.audioFile ?: run {
            bitmapState.value = null
            return
        }

        val (startColor, endColor) = owner.colors
        val (start, end) = startColor.value to endColor.value
        // Failures are logged at error level, and whatever getOrNull returns is then stored in
        // bitmapState.
        owner.audioWaveImageGenerator.generate(file, start = start, end = end).also {
            when (it) {
                is Outcome.Success -> Unit
                is Outcome.Failure -> Logger.log(logging.Logger2.Level2.ERROR, it.error)
            }
        }.getOrNull().also { bitmapState.value = it }
    }
}
