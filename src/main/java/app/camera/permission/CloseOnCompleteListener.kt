/*
 * Closes the image proxy once the task completes, whether it succeeded or failed.
 */
package app.camera.permission

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener

fun <T> CloseOnCompleteListener(imageProxy: ImageProxy): OnCompleteListener<T> =
    OnCompleteListener { imageProxy.close() }
