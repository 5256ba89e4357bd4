package app.media.capture

import app.media3.MediaFileMetadata

/** A recorded clip: its file, hash and time. */
typealias CapturedVideo = MediaFileMetadata
