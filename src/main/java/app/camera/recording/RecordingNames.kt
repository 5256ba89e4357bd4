package app.camera.recording

import androidx.camera.video.Quality
import androidx.camera.video.VideoRecordEvent

/** The video field's names for CameraX's classes: the camera's chosen quality and its recorder's events. */
typealias ActiveRecording = Quality
typealias RecordingEvent = VideoRecordEvent
