package com.zendaren.android

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.video.AudioStats
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapabilities
import java.io.File
import org.robolectric.shadow.api.Shadow
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import java.nio.ByteBuffer
import org.robolectric.RuntimeEnvironment
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The camera device's stand-in: Robolectric has no camera, so CameraX can bind nothing. Binding use
 * cases gives a camera whose controls accept every request at once and report no zoom state or
 * flash unit; a picture taken into output options is a small JPEG drawn with android.graphics and
 * written to the options' stream, then reported saved; a bound image analysis gets one frame; a video
 * recording writes a short clip (its length registered with Robolectric's media metadata) and ends. ML
 * Kit's barcode detector (native, not run here) sees in that frame the code the test shows the
 * camera ([CameraDevice.code]). What the app does with the camera, the picture and the codes runs as
 * it is. The cameras are a back and a front one (Camera2 sees their facing), each recording in FHD, HD and SD. Used with
 * instrumentedPackages "androidx.camera.core", "androidx.camera.camera2", "androidx.camera.lifecycle",
 * "androidx.camera.video" and "com.google.mlkit.vision.barcode".
 */
object CameraDevice {
    /** The use cases bound last, the pictures taken so far, and the code the camera sees (a frame goes to each bound analyzer). */
    var bound = emptyList<UseCase>()
    var pictures = 0
    var code: String? = null
    const val CLIP_MILLIS = 3000L
    /** The clips recorded, by file name: their first path. */
    val clips = mutableMapOf<String, String>()

    /** A back and a front camera, each recording in FHD, HD and SD. */
    val infos = listOf(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT).map { facing ->
        proxy(CameraInfo::class.java) { if (it == "getLensFacing") facing else null }
    }

    val camera: Camera = proxy(Camera::class.java) { name ->
        when (name) {
            "getCameraControl" -> proxy(CameraControl::class.java) { null }
            "getCameraInfo" -> proxy(CameraInfo::class.java) { null }
            else -> null
        }
    }

    /** Hands [analysis]'s analyzer a frame of the (YUV) kind that the camera gives. */
    fun frame(analysis: ImageAnalysis) {
        val field = { name: String -> ImageAnalysis::class.java.getDeclaredField(name).apply { isAccessible = true }.get(analysis) }
        val analyzer = field("mSubscribedAnalyzer") as ImageAnalysis.Analyzer? ?: return
        val planes = Array<Image.Plane>(3) {
            object : Image.Plane() {
                override fun getRowStride() = 4
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.allocate(16)
            }
        }
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = 4
            override fun getHeight() = 4
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
        val frame = proxy(ImageProxy::class.java) { name ->
            when (name) {
                "getImage" -> image
                "getImageInfo" -> proxy(ImageInfo::class.java) { null }
                else -> null
            }
        }
        (field("mSubscribedAnalyzerExecutor") as Executor).execute { analyzer.analyze(frame) }
    }

    /** [T] answering each call with [answer] of the method's name (false or 0 where it must be a primitive). */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when {
                method.name == "equals" -> self === args[0]
                method.name == "hashCode" -> System.identityHashCode(self)
                method.name == "toString" -> "stand-in ${type.simpleName}"
                else -> answer(method.name) ?: when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Float::class.javaPrimitiveType -> 0f
                    Long::class.javaPrimitiveType -> 0L
                    ListenableFuture::class.java -> Futures.immediateFuture(null)
                    else -> null
                }
            }
        } as T
}

@Implements(ProcessCameraProvider::class)
class CameraProviderShadow {
    @Implementation
    fun getAvailableCameraInfos(): List<CameraInfo> = CameraDevice.infos

    @Implementation
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera = CameraDevice.camera.also {
        CameraDevice.bound = useCases.toList()
        useCases.filterIsInstance<ImageAnalysis>().forEach(CameraDevice::frame)
    }
}

/** Camera2's view of the stand-in cameras: their lens facing alone. */
@Implements(Camera2CameraInfo::class)
class Camera2CameraInfoShadow {
    private var facing: Int? = null

    @Implementation
    fun getCameraCharacteristic(key: CameraCharacteristics.Key<*>): Any? = facing.takeIf { key == CameraCharacteristics.LENS_FACING }

    companion object {
        @JvmStatic
        @Implementation
        fun from(info: CameraInfo): Camera2CameraInfo = Shadow.newInstanceOf(Camera2CameraInfo::class.java)
            .also { Shadow.extract<Camera2CameraInfoShadow>(it).facing = info.lensFacing }
    }
}

@Implements(Recorder::class)
class RecorderShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun getVideoCapabilities(info: CameraInfo): VideoCapabilities = CameraDevice.proxy(VideoCapabilities::class.java) { name ->
            if (name == "getSupportedQualities") listOf(Quality.FHD, Quality.HD, Quality.SD) else null
        }
    }
}

/** Robolectric's media metadata, which stays with a clip that the app moves. */
@Implements(MediaMetadataRetriever::class)
class ClipMetadataShadow : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun setDataSource(path: String) = super.setDataSource(CameraDevice.clips[File(path).name] ?: path)
}

@Implements(ImageCapture::class)
class ImageCaptureShadow {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val shot = ++CameraDevice.pictures
        val picture = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(10 * shot, 80, 120)) }
        options.outputStream!!.use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(null)) }
    }
}

/** ML Kit's detector for the frames: it sees [CameraDevice.code], if any. */
@Implements(BarcodeScanning::class)
class BarcodeScanningShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(options: BarcodeScannerOptions): BarcodeScanner {
            // What ML Kit's init provider does on a device, for the frame's image (the library manifests aren't merged here).
            MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication(), listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
            return CameraDevice.proxy(BarcodeScanner::class.java) { name ->
                val code = CameraDevice.code
                when (name) {
                    "process" -> Tasks.forResult(listOfNotNull(code?.let { Barcode(CameraDevice.proxy(BarcodeSource::class.java) { if (it == "getRawValue" || it == "getDisplayValue") code else null }) }))
                    else -> null
                }
            }
        }
    }
}

/** CameraX's recorder on the stand-in camera: a recording takes a clip of [CameraDevice.CLIP_MILLIS] at once and ends. */
@Implements(PendingRecording::class)
class PendingRecordingShadow {
    @RealObject
    private lateinit var pending: PendingRecording

    @Implementation
    fun start(listenerExecutor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        val options = PendingRecording::class.java.getMethod("getOutputOptions").invoke(pending)
        val file = (options as FileOutputOptions).file
        file.writeBytes(ByteArray(64) { it.toByte() })
        CameraDevice.clips[file.name] = file.absolutePath
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, CameraDevice.CLIP_MILLIS.toString())
        fun call(type: String, name: String, vararg args: Any?) =
            Class.forName("androidx.camera.video.$type").declaredMethods.single { it.name == name && it.parameterCount == args.size }
                .apply { isAccessible = true }.invoke(null, *args)
        val stats = call("RecordingStats", "of", CameraDevice.CLIP_MILLIS * 1_000_000, file.length(), call("AudioStats", "of", AudioStats.AUDIO_STATE_ACTIVE, null, 0.0, 0L))
        val events = listOf(
            call("VideoRecordEvent", "start", options, stats),
            call("VideoRecordEvent", "finalize", options, stats, call("OutputResults", "of", Uri.fromFile(file))),
        )
        listenerExecutor.execute { events.forEach { listener.accept(it as VideoRecordEvent) } }
        return call("Recording", "createFinalizedFrom", pending, 1L) as Recording
    }
}
