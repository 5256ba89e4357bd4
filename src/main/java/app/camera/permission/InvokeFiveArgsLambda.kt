/*
 * Turns a five-argument verification callback into a no-argument click handler bound to one
 * PickerConfig.
 */
package app.camera.permission

import app.media3.MediaFileMetadata
import verification.PickerConfig

/**
 * Lambda that forwards PickerConfig fields to a 5-arg callback
 */
class InvokeFiveArgsLambda(
    private val action: (MediaFileMetadata, String, String, String, String) -> Unit,
    private val config: PickerConfig
) : () -> Unit {
    /**
     * The order is metadata, otp, first name, last name, prompt. The callback's four Strings can't
     * be told apart by type, so any swap still compiles.
     */
    override fun invoke() {
        val metadata = config.mediaFileMetadata
        val otp = config.otp
        val firstName = config.firstName
        val lastName = config.lastName
        val prompt = config.prompt
        action(metadata, otp, firstName, lastName, prompt)
    }
}
