package app.media

/** A captured video: its file, hash and the NTP time it was started. */
typealias CapturedMedia = app.media3.MediaFileMetadata
