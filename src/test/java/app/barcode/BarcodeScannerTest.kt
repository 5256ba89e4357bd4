package app.barcode

import androidx.camera.core.ImageAnalysis
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendaren.android.BarcodeScanningShadow
import com.zendaren.android.CameraDevice
import com.zendaren.android.CameraProviderShadow
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.createComposeRule

/** The barcode scanner on the camera device's stand-in (CameraDeviceShadow.kt): the codes that it sees reach its caller. */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [CameraProviderShadow::class, BarcodeScanningShadow::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.camera2", "androidx.camera.lifecycle", "com.google.mlkit.vision.barcode"],
)
class BarcodeScannerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aCodeSeenAfterTheCallerHandsANewCallbackGoesToIt() {
        CameraDevice.code = "MTR-0042"
        val seen = mutableListOf<String>()
        var receiver by mutableStateOf("first")
        compose.setContent {
            val current = receiver
            CameraBarcodeScannerWithState(Modifier.size(100.dp)) { codes -> seen += "$current ${codes.single().rawValue}" }
        }
        // Binding the camera hands the analyzer a frame.
        settle { seen.isNotEmpty() }
        receiver = "second"
        compose.waitForIdle()
        CameraDevice.frame(CameraDevice.bound.filterIsInstance<ImageAnalysis>().single())
        settle { "second MTR-0042" in seen }
        assertEquals("second MTR-0042", seen.last())
    }

    /** Lets the main looper's clock run (CameraX starts with delayed steps) until [done] holds, 20 s at most. */
    private fun settle(done: () -> Boolean) = repeat(100) {
        if (done()) return
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        compose.waitForIdle()
    }
}
