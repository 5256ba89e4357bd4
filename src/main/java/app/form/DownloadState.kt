/*
 * State of one document download: in progress with a progress value, or finished with its
 * DocumentInteraction, and either may lack a name.
 */
package app.form

sealed interface DownloadState {
    val name: String?

    data class Downloading(
        override val name: String?,
        val progress: Float,
    ) : DownloadState

    data class Downloaded(
        override val name: String?,
        val document: DocumentInteraction,
    ) : DownloadState
}
