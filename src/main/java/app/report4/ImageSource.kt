/*
 * Contract for fetching an image URL into a local file path, returning null when that fails.
 */
package app.report4

import java.nio.file.Path

interface ImageSource {
    suspend fun downloadImage(imageUrl: String): Path?
}
