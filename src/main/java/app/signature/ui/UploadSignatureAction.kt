package app.signature.ui

import app.media.CapturedMedia

/** Hands on a confirmed video signature: its video, challenge code, first and last name and the challenge read. */
typealias UploadSignatureAction = (CapturedMedia, String, String, String, String) -> Unit
