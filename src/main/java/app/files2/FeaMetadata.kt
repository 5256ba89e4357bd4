/*
 * Serializable record tying an otp, a first and last name and a prompt to media file metadata.
 */
package app.files2

import kotlinx.serialization.Serializable

import app.media3.MediaFileMetadata

@Serializable
data class FeaMetadata(
    val otp: String,
    val mediaFileMetadata: MediaFileMetadata,
    val firstName: String,
    val lastName: String,
    val prompt: String
)
