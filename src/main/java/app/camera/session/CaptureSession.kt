package app.camera.session

import ntp.NTPDateTime

/** What the video field's onRetry hands the camera: the (NTP) time a recording starts. */
typealias CaptureSession = NTPDateTime
