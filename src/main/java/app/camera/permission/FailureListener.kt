/*
 * Passes each task failure's exception, unchanged, to the analyzer's callback.
 */
package app.camera.permission

import com.google.android.gms.tasks.OnFailureListener

fun FailureListener(owner: FaceAnalyzer): OnFailureListener =
    object : OnFailureListener { override fun onFailure(event: Exception) { owner.callback.invoke(event) } }
