/*
 * Ignores the file it receives and asks the store to analyze pending items.
 */
package app.formscreen

import app.files2.FileData
import kotlin.Unit

class ClearQueueAction(val manager: ImageCaptureStore) : Function1<FileData, Unit> {
    override fun invoke(it: FileData) {
        manager.analyzePending()
    }
}
