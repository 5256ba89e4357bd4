/*
 * Closes the ImageProxy when the Task finishes, whether it succeeded or failed, releasing the
 * frame.
 */
package app.barcode

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseImageListener<TResult>(private val imageProxy: ImageProxy) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        imageProxy.close()
    }
}
