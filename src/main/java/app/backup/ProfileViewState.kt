/*
 * Holds everything the profile screen draws as one immutable snapshot, with defaults that describe
 * the screen before any source has emitted.
 */
package app.backup

import app.mvi.UiState
import backup.BackupStatus

data class ProfileViewState(
    val user: User? = null,
    val availableCredits: Int? = null,
    val faqUrl: String? = null,
    val cloudSyncOptedIn: Boolean? = null,
    val backupStatus: BackupStatus = BackupStatus(),
    val workspacesCount: Int = 0,
    val showWorkspacesCount: Boolean = false,
    val showPurchaseButton: Boolean = false,
    val affiliationEnabled: Boolean = false,
    val showWallet: Boolean = false,
    val showCloudSyncButton: Boolean = false
) : UiState {

    data class User(
        val id: String,
        val displayName: String,
        val email: String?
    ) {
        /**
         * Lists the same three fields the generated data class toString would, so editing it
         * changes how a user prints.
         */
        override fun toString(): String =
            "User(id=$id, displayName=$displayName, email=$email)"
    }
}
