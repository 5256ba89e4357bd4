/*
 * Stores the given title under "title" in one draft's encrypted preferences.
 */
package app.draft

class SaveTitleAction(
    private val repository: DraftRepository,
    private val title: String,
) {
    suspend operator fun invoke() {
        repository.getSharedPreferences().edit().putString("title", title).apply()
    }
}
