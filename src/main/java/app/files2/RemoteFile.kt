/*
 * Wraps a single type string for a remote file.
 */
package app.files2

data class RemoteFile(
    val type: String
)
