/*
 * Models the recording screen's steps as a closed set: an introduction, loading, an active
 * recording and a preview of the recorded media, with the signer's name, otp and prompt carried on
 * the two data cases.
 */
package app.camera.permission

import app.media3.MediaFileMetadata
import app.flows.item.SignatureTermsModel

sealed class RecordingState {
  data class Recording(
    val firstName: String,
    val lastName: String,
    val started: Boolean,
    val termsAccepted: Boolean,
    val terms: SignatureTermsModel,
    val otp: String,
    val prompt: String,
  ) : RecordingState() {
    override fun toString(): String =
      "Recording(firstName=$firstName, lastName=$lastName, started=$started, termsAccepted=$termsAccepted, terms=$terms$otp, prompt=$prompt)"
  }

  data class Preview(
    val firstName: String,
    val lastName: String,
    val mediaFileMetadata: MediaFileMetadata,
    val otp: String,
    val prompt: String,
  ) : RecordingState() {
    override fun toString(): String =
      "Preview(firstName=$firstName, lastName=$lastName, mediaFileMetadata=$mediaFileMetadata$otp, prompt=$prompt)"
  }

  /**
   * Loading keeps the generated data-object toString, unlike Introduction, which spells its name
   * out.
   */
  data object Loading : RecordingState()

  data object Introduction : RecordingState() {
    override fun toString(): String = "Introduction"
  }
}
