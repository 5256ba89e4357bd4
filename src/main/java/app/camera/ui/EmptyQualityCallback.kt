/*
 * A shared no-op VideoRecordEvent handler, used as the default onRecordEvent of
 * QualitySelectionScreen.
 */
package app.camera.ui

import androidx.camera.video.VideoRecordEvent

val EmptyQualityCallback: (VideoRecordEvent) -> Unit = {}
