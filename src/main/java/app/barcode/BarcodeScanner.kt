/*
 * Composables that show a camera preview, bind it together with frame analysis to the lifecycle,
 * and turn taps into focus requests. CameraPreview reports the preview use case, which is stored
 * in state. Each change of that state reruns the binding effect, which binds preview and analysis
 * and keeps the resulting camera. Taps need both the metering point factory and that camera; until
 * both are set, a tap does nothing.
 */
package app.barcode

import android.annotation.SuppressLint
import androidx.camera.core.Camera as k_2
import androidx.camera.core.CameraSelector as s_2
import androidx.camera.core.FocusMeteringAction as E_2
import androidx.camera.core.ImageAnalysis as K_2
import androidx.camera.core.UseCase as G0_2
import androidx.camera.view.PreviewView as m_2
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.isActive
import logging.Logger2
import java.util.concurrent.Executors

/**
 * Camera preview that runs barcode analysis on the frames and focuses where the user taps.
 */
@SuppressLint("RestrictedApi")
@Composable
fun CameraBarcodeScanner(
    modifier: Modifier,
    onBarcodesDetected: (List<Barcode>) -> Unit,
    analyzer: BarcodeImageAnalyzer = rememberUpdatedState(onBarcodesDetected).let { latest -> remember { BarcodeImageAnalyzer({ latest.value(it) }) } }
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraSelector = s_2.DEFAULT_BACK_CAMERA
    val context = LocalContext.current

    // Holds the preview use case reported by CameraPreview. While it is null, the binding effect
    // binds nothing.
    val captureRequestState = remember { mutableStateOf<G0_2?>(null) }
    
    // Built once per composition, so the analyzer keeps one single-thread executor that delivers
    // frames to it one at a time and in order; both are let go when the scanner leaves.
    val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so each analysis runs
    // on the newest frame instead of a backlog.
    val imageAnalysis = remember {
        K_2.Builder().setBackpressureStrategy(K_2.STRATEGY_KEEP_ONLY_LATEST).build().apply {
            setAnalyzer(
                analysisExecutor,
                analyzer
            )
        }
    }
    // The analyzer is cleared before the executor shuts down, so no further frames are sent to an
    // executor that no longer accepts work.
    DisposableEffect(analysisExecutor) {
        onDispose {
            imageAnalysis.clearAnalyzer()
            analysisExecutor.shutdown()
        }
    }

    val cameraControllerState = remember { mutableStateOf<k_2?>(null) }

    // Wait for Camera Provider
    LaunchedEffect(captureRequestState.value, cameraSelector) {
        // The provider is awaited first and the use case is read afterwards; a change of use case
        // restarts the whole effect.
        val provider = awaitProvider(context)
        captureRequestState.value?.let { capReq ->
            if (isActive) {
                try {
                    // unbindAll drops use cases bound by an earlier run of this effect, and any
                    // others on this provider, before the new pair is bound.
                    provider.unbindAll()
                    
                    cameraControllerState.value = provider.bindToLifecycle(
                        lifecycleOwner, 
                        cameraSelector, 
                        capReq, 
                        imageAnalysis
                    )
                } catch (e: Throwable) {
                    // On failure the camera state keeps its previous value, so taps act on the
                    // last bound camera or are ignored if there is none.
                    Logger2.error("Failed to bind camera use cases", Logger2.tag(), e)
                }
            }
        }
    }

    // Tap to focus
    val cameraMapperState = remember { mutableStateOf<androidx.camera.core.MeteringPointFactory?>(null) }

    // Both states are read at tap time, not when the closure is built. The handler therefore picks
    // up a factory or camera that is set later.
    val onTap = remember {
        val closure: suspend PointerInputScope.() -> Unit = {
            detectTapGestures(onTap = { offset ->
                cameraMapperState.value?.let { factory ->
                    val point = factory.createPoint(offset.x, offset.y)
                    cameraControllerState.value?.cameraControl?.let { control ->
                        val builder = E_2.Builder(point)
                        // Without this, the focus and metering action is cancelled after its
                        // default duration. With it, focus stays at the tapped point until another
                        // action replaces it.
                        builder.disableAutoCancel()
                        control.startFocusAndMetering(builder.build())
                    }
                }
            })
        }
        closure
    }

    // The two callbacks fill the states that the binding effect and the tap handler read.
    CameraPreview(
        modifier = modifier.pointerInput("cameraTap", onTap),
        scaleType = m_2.ScaleType.FILL_CENTER,
        onPreview = {
            captureRequestState.value = it 
        },
        onMeteringPointFactory = { cameraMapperState.value = it }
    )
}

/**
 * An explicit analyzer is passed. As a result, CameraBarcodeScanner reads its onBarcodesDetected
 * argument only in its default analyzer, which this call replaces.
 */
@SuppressLint("RestrictedApi")
@Composable
fun CameraBarcodeScannerWithState(
    modifier: Modifier,
    onBarcodesDetected: (List<Barcode>) -> Unit
) {
    // Remembered without keys, so the camera keeps one analyzer; it hands the codes to the latest
    // onBarcodesDetected lambda.
    val latestOnBarcodesDetected = rememberUpdatedState(onBarcodesDetected)
    val analyzer = remember {
        CallbackAnalyzer { latestOnBarcodesDetected.value(it) }
    }
    CameraBarcodeScanner(modifier, onBarcodesDetected, analyzer)
}
