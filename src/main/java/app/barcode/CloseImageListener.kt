package app.barcode

import D.p0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseImageListener<TResult>(private val imageProxy: p0_2) : OnCompleteListener<TResult> {

    /**
     * Complete listeners run on success and failure alike, so the frame is always closed.
     */
    override fun onComplete(task: Task<TResult>) {
        imageProxy.close()
    }
}
