/*
 * Calls awaitProvider and then stores the supported-quality lists for lens-facing values 1 and 0
 * in the shared snapshot map, under the same keys that DefaultQualityResolver reads. A lens with
 * no matching camera leaves its key untouched, so any earlier entry stays. Each list keeps the
 * UHD-to-SD order produced by filterQualitiesByLensFacing.
 */
package app.camera.ui

import android.content.Context
import androidx.camera.video.Quality
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.barcode.awaitProvider
import kotlinx.coroutines.CoroutineScope

class QualityLoader(
    private val appContext: Context,
    private val qualitiesByLens: SnapshotStateMap<Int, List<Quality>>,
) {
    suspend fun load(scope: CoroutineScope) {
        val cameraProvider = awaitProvider(appContext)
        val backQualities = filterQualitiesByLensFacing(cameraProvider, 1)
        if (backQualities != null) {
            qualitiesByLens[1] = backQualities
        }
        val frontQualities = filterQualitiesByLensFacing(cameraProvider, 0)
        if (frontQualities != null) {
            qualitiesByLens[0] = frontQualities
        }
    }
}
