package analytics

/**
 * All fields nullable; a null userId stops BrimeLio and profile updates.
 */
data class UserProperties(
    val workspaceCount: Int?,
    val credits: Int?,
    val userId: String?,
    val userName: String?,
    val userSurname: String?,
    val email: String?,
)
