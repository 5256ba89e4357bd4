/*
 * Each call creates a new empty temp file with these names.
 */
package app.audio

import java.io.File

internal object TempFileFactory : Function0<File> {
                override operator fun invoke(): File = File.createTempFile("audio-recording-", ".mp4")
}
